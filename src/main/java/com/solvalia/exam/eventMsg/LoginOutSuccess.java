/*
 * Empty marker for a logout; only its type carries meaning.
 */
package com.solvalia.exam.eventMsg;

/**
 * 退出登录事件
 */
public class LoginOutSuccess {

    public LoginOutSuccess() {
    }
}
