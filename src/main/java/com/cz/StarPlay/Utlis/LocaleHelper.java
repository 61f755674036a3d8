/*
 * Keeps the chosen language in the default SharedPreferences and applies it to a Context.
 * setLocale saves a language and returns a context that uses it, onAttach reads the saved one back
 * when a screen attaches, and both end in updateResources.
 */
package com.cz.StarPlay.Utlis;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * The app's language, chosen in Settings. Each screen wraps its base context with onAttach, so
 * screens started after a change show the new language.
 */
public class LocaleHelper {

    /**
     * Lives in the default preferences, not in SharedPrefs' "StarPlayPrefs" file, so
     * SharedPrefs.remove cannot clear it.
     */
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /**
     * defaultLanguage is used only when no language has been saved yet. The returned context, not
     * the one passed in, carries the language.
     */
    public static Context onAttach(Context context, String defaultLanguage) {
        String lang = getPersistedData(context, defaultLanguage);
        return updateResources(context, lang);
    }

    /**
     * The fallback is the JVM default locale, which updateResources overwrites. Once any screen
     * has attached, this returns the last language applied.
     */
    public static String getLanguage(Context context) {
        return getPersistedData(context, Locale.getDefault().getLanguage());
    }

    public static Context setLocale(Context context, String language) {
        persist(context, language);
        return updateResources(context, language);
    }

    private static String getPersistedData(Context context, String defaultLanguage) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(SELECTED_LANGUAGE, defaultLanguage);
    }

    private static void persist(Context context, String language) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SELECTED_LANGUAGE, language);
        // commit, so the screen started right after the change reads the new value.
        editor.commit();
    }

    /**
     * For example, "ar" gives an Arabic locale. setLayoutDirection then makes views lay out right
     * to left, and Locale.setDefault changes the process-wide default used by formatting.
     */
    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // Copies the configuration, so the existing context's resources are left unchanged. Only
        // the new context from createConfigurationContext uses the locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }
}
