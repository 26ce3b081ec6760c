/*
 * Empty marker for a registration; only its type carries meaning.
 */
package com.solvalia.exam.eventMsg;

/**
 * 注册事件
 */
public class RegisterSuccess {

    public RegisterSuccess() {
    }
}
