/*
 * Wraps one private preferences file, "StarPlayPrefs", with typed get and set calls. Each call
 * looks the file up again, and writes go through apply().
 */
package com.cz.StarPlay.Utlis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. A missing string reads as "" unless a default is given.
 */
public class SharedPrefs {

    /**
     * This file is separate from the default preferences that TinyDB and LocaleHelper use.
     */
    private static final String PREFS_NAME = "StarPlayPrefs";

    /**
     * Android caches the SharedPreferences object for each name, so repeated lookups return the
     * same instance.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * apply() updates the in-memory copy at once, so a getString right after sees the value. The
     * disk write happens later.
     */
    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A key that is missing reads as 0.
     */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * All keys go through one editor, so they are removed in a single apply. With no keys, the
     * apply commits nothing.
     */
    public static void remove(Context context, String... keys) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
