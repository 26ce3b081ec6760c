/*
 * Thin wrapper over one shared Gson instance: toJson serializes any object, while objectFromJson
 * and listFromJson parse into a class or a List of it and return null on malformed JSON.
 */
package com.solvalia.exam.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson 的封装
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 解析失败时返回 null
     */
    public static <T> T objectFromJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static <T> List<T> listFromJson(JsonElement json, Class<T> cls) {
        try {
            // TypeToken.getParameterized builds the List-of-cls type at runtime, which a plain
            // class literal cannot express because of type erasure.
            return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
