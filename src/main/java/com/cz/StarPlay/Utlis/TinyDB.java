/*
 * Saves a list of strings as one joined string in the default SharedPreferences and splits it back
 * on read. The tests use it for hidden category names under "filmsList" and "liveList".
 */
package com.cz.StarPlay.Utlis;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists of strings kept in the default SharedPreferences, joined by a separator no name holds.
 */
public class TinyDB {

    /**
     * A list element that contains this sequence would split into extra elements when read back.
     */
    private static final String SEPARATOR = "\u201a\u2017\u201a";
    private final SharedPreferences preferences;

    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * A missing key and an empty list both read back as an empty list. A list holding only "" also
     * comes back empty, because it is stored as "".
     */
    public ArrayList<String> getListString(String key) {
        String joined = preferences.getString(key, "");
        if (TextUtils.isEmpty(joined)) {
            return new ArrayList<>();
        }
        // Copied into a new ArrayList because Arrays.asList is fixed-size and callers may add to
        // or remove from the result.
        return new ArrayList<>(Arrays.asList(TextUtils.split(joined, SEPARATOR)));
    }

    public void putListString(String key, ArrayList<String> stringList) {
        preferences.edit().putString(key, TextUtils.join(SEPARATOR, stringList)).apply();
    }
}
