/*
 * Envelope for a server reply; data stays a raw JsonElement so each caller can parse it into its
 * own type, for example with JsonUtils.listFromJson.
 */
package com.solvalia.exam.utils;

import com.google.gson.JsonElement;

/**
 * 服务器的回应：code 为 "0" 时成功，否则 msg 是错误信息
 */
public class ResponseData {
    private String code;
    private String msg;
    private JsonElement data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
