/*
 * Wraps one private SharedPreferences file. put picks the typed setter from the value's runtime
 * class, get returns whatever type was stored, and the other methods forward to these or read a
 * typed value with a default.
 */
package com.dravotia.org.featuresmalltown.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and the logged-in member (IF_LOGIN, MEMBER_USERID, MEMBER_NICK_NAME,
 * MEMBER_PHONE, MEMBER_AVATAR, UPDATE_APK, PHOTOURL). Values keep the type they were put with.
 */
public class PreferenceUtil {

    private static final String NAME = "featuresmalltown";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or null when the key was never put.
     */
    public static Object get(Context context, String key) {
        // getAll keeps the stored types, so a key put as Integer 3 comes back as an Integer.
        return prefs(context).getAll().get(key);
    }

    public static Object getValue(Context context, String key) {
        return get(context, key);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Boolean, Integer, Long and Float keep their type; nothing else does.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are stored as their text, e.g. Double 2.5 as "2.5"; a null value removes
            // the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply writes in the background; the in-memory values change at once.
        editor.apply();
    }

    public static void putValue(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static boolean readBoolean(Context context, String key) {
        return getBoolean(context, key);
    }

    public static String getString(Context context, String key) {
        // A missing key gives ""; a key stored with another type, such as an int, throws
        // ClassCastException.
        return prefs(context).getString(key, "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        put(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }
}
