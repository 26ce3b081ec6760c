/*
 * Reads and writes string values in the app's default SharedPreferences.
 */
package com.solvalia.exam.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 默认 SharedPreferences 的读写
 */
public class SharePreferenceUtils {

    public static String getPrefString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // commit writes synchronously, so a value saved here is stored by the time the call
        // returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void clearPreference(Context context, SharedPreferences preferences) {
        // Clears the preferences object passed in, not the default preferences.
        preferences.edit().clear().commit();
    }
}
