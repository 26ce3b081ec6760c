package com.solvalia.exam.utils;

import android.content.Context;
import android.text.TextUtils;

import com.solvalia.exam.beans.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class NetUitls {

    public static String getRequestBody(Context context, String controller, String action, Map<String, Object> data) {

        Map<String, Object> map = new HashMap<>();
        map.put("platform", SharePreferenceUtils.getPrefString(context, "platform", ""));
        map.put("imei", SharePreferenceUtils.getPrefString(context, "imei", ""));
        if (!TextUtils.isEmpty(SharePreferenceUtils.getPrefString(context, "checkuid", ""))) {
            map.put("checkuid", SharePreferenceUtils.getPrefString(context, "checkuid", ""));
        }
        map.put("controller", controller);
        map.put("action", action);
        map.put("params", data);

        return JsonUtils.toJson(map);
    }

    public static boolean isLogin(Context context) {
        UserInfo userInfo = NetUitls.getUserInfo(context);
        if (userInfo != null) {
            return true;
        } else {
            return false;
        }
    }

    public static UserInfo getUserInfo(Context context) {
        String userStr = SharePreferenceUtils.getPrefString(context, "user_info", "");
        if (!TextUtils.isEmpty(userStr)) {
            return JsonUtils.objectFromJson(userStr, UserInfo.class);
        }
        return null;
    }
}
