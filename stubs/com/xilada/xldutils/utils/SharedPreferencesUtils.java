// Stand-in for xldutils (not published): app-wide key-value settings; init is called once by the
// application. getInt answers -1 for a key never saved.
package com.xilada.xldutils.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("xldutils", Context.MODE_PRIVATE);
    }

    public static void save(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void save(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return preferences.getInt(key, -1);
    }

    public static String getString(String key) {
        return preferences.getString(key, null);
    }

    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
