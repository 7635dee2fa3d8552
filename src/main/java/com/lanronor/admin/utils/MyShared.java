/*
 * Stores string, boolean and long values under caller-chosen keys in Android SharedPreferences and
 * reads them back. Each call gets the preferences file through the Context it is given. Each
 * setter opens an editor, writes one key and commits synchronously before returning. Each getter
 * falls back to a default when the key is absent, either one the caller passes or a fixed one
 * (empty string, false).
 */
package com.lanronor.admin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrapper over one private preferences file named by PREFS_NAME. Every setter and getter
 * reopens that same file, so keys written here are visible to all getters regardless of which
 * method stored them.
 */
public class MyShared {

    /**
     * Changing this name points every method at a different file, so values stored under the old
     * name would no longer be read.
     */
    static final String PREFS_NAME = "fieldmanagement";

    /**
     * commit() writes to storage before returning, and the method returns true in every case.
     */
    public static boolean SetString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = preferences.edit();
        mEditor.putString(key, value);
        mEditor.commit();
        return true;

    }

    /**
     * value is unboxed for putBoolean, so a null argument throws NullPointerException.
     */
    public static boolean SetBoolean(Context context, String key, Boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = preferences.edit();
        mEditor.putBoolean(key, value);
        mEditor.commit();
        return true;

    }

    /**
     * Same write path as SetString; a key already holding another type is replaced by the long.
     */
    public static boolean SetLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = preferences.edit();
        mEditor.putLong(key, value);
        mEditor.commit();
        return true;

    }

    /**
     * An absent key yields an empty string; a key stored as another type makes getString throw
     * ClassCastException.
     */
    public static String GetString(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    public static String GetString(Context context, String key, String defaultStr) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultStr);
    }

    /**
     * An absent key reads as false, so callers cannot tell an unset flag from one stored as false.
     */
    public static Boolean GetBoolean(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

    public static Boolean GetBooleanDefault(Context context, String key, boolean defaultBoolean) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultBoolean);
    }

    /**
     * The caller's defaultValue comes back when the key has never been written.
     */
    public static long GetLong(Context context, String key, long defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultValue);
    }

}
