/*
 * Reads string settings from the default shared preferences of App's static instance, which must
 * already be set; an absent key gives an empty string.
 */
package com.tordevo.android.support;

import android.preference.PreferenceManager;

/**
 * Класс для работы с настройками приложения.
 *
 */
public final class Preferences {

    public static String getPreference(String key) {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance()).getString(key, "");
    }

}
