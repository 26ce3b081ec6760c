/*
 * Holds an ad's title, image file address and link url, readable through getters only.
 */
package com.solvalia.exam.beans;

/**
 * 首页广告：标题、图片地址、点击打开的网址
 */
public class AdInfo {
    private String title;
    private String file;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }
}
