/*
 * Empty marker for a login; only its type carries meaning.
 */
package com.solvalia.exam.eventMsg;

/**
 * 登录事件
 */
public class LoginSuccess {

    public LoginSuccess() {
    }
}
