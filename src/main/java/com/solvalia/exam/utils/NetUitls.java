/*
 * Builds the JSON envelope that server calls share and reads the stored login user, both from
 * values kept in shared preferences.
 */
package com.solvalia.exam.utils;

import android.content.Context;
import android.text.TextUtils;

import com.solvalia.exam.beans.UserInfo;
import com.solvalia.exam.constants.Constants;

import java.util.HashMap;
import java.util.Map;

public class NetUitls {

    /**
     * Platform and IMEI are always sent, falling back to empty strings; CHECK_UID is added only
     * when a non-empty value is stored. The caller's data is nested under PARAMS, so
     * Default/TikuList with an empty map sends params as an empty JSON object.
     */
    public static String getRequestBody(Context context, String controller, String action, Map<String, Object> data) {

        Map<String, Object> map = new HashMap<>();
        map.put(Constants.PLATFORM, SharePreferenceUtils.getPrefString(context, Constants.PLATFORM, ""));
        map.put(Constants.IMEI, SharePreferenceUtils.getPrefString(context, Constants.IMEI, ""));
        if (!TextUtils.isEmpty(SharePreferenceUtils.getPrefString(context, Constants.CHECK_UID, ""))) {
            map.put(Constants.CHECK_UID, SharePreferenceUtils.getPrefString(context, Constants.CHECK_UID, ""));
        }
        map.put(Constants.CONTROLLER, controller);
        map.put(Constants.ACTION, action);
        map.put(Constants.PARAMS, data);

        return JsonUtils.toJson(map);
    }

    /**
     * True whenever getUserInfo returns a non-null user.
     */
    public static boolean isLogin(Context context) {
        UserInfo userInfo = NetUitls.getUserInfo(context);
        if (userInfo != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * An empty or missing USER_INFO string gives null without parsing; otherwise the result is
     * whatever JsonUtils makes of it.
     */
    public static UserInfo getUserInfo(Context context) {
        String userStr = SharePreferenceUtils.getPrefString(context, Constants.USER_INFO, "");
        if (!TextUtils.isEmpty(userStr)) {
            return JsonUtils.objectFromJson(userStr, UserInfo.class);
        }
        return null;
    }
}
