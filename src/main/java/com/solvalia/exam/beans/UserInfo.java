/*
 * Holds name, mobile, id_code and checkuid strings; MyAccountActivity shows the first three.
 */
package com.solvalia.exam.beans;

/**
 * 登录返回的用户信息
 */
public class UserInfo {
    private String name;
    private String mobile;
    private String id_code;
    private String checkuid;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getId_code() {
        return id_code;
    }

    public String getCheckuid() {
        return checkuid;
    }
}
