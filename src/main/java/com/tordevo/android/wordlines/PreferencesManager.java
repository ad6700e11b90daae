/*
 * Loads game settings from the default shared preferences into one lazily created instance and
 * exposes them through getters. The constructor reads the allowed language values before loading,
 * because language checking depends on them.
 */
package com.tordevo.android.wordlines;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;

import com.tordevo.android.support.App;

public class PreferencesManager {

    private String[] languages;
    private String language;
    private int difficulty;
    private int gridWidth;
    private int gridHeight;
    private boolean landscape;

    private static PreferencesManager instance;

    private PreferencesManager() {
        languages = App.getInstance().getResources().getStringArray(R.array.languages_values);
        loadPreferences();
    }

    public static PreferencesManager getInstance() {
        if (instance == null) {
            instance = new PreferencesManager();
        }
        return instance;
    }

    /**
     * Accepts the value only if it is in the allowed list. Anything else, including an empty
     * string, falls back to the first entry.
     */
    private void setLanguage(String language) {
        for (String lang : languages) {
            if (lang.equals(language)) {
                this.language = language;
                return;
            }
        }
        this.language = languages[0];
    }

    public void loadPreferences() {
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        Resources res = App.getInstance().getResources();
        // Without resources, the fields keep whatever values they already had.
        if (res == null){
            Log.e("PreferencesManager", "Не удалось получить класс ресурсов приложения");
            return;
        }
        String language = defaultPrefs.getString("PREF_LANGUAGE", "");
        // On first run the system language is stored, so later loads read it from preferences.
        if (language.isEmpty() && res.getConfiguration().locale != null) {
            language = res.getConfiguration().locale.getLanguage();
            SharedPreferences.Editor editor = defaultPrefs.edit();
            editor.putString("PREF_LANGUAGE", language);
            editor.commit();
        }
        setLanguage(language);
        // A language without a dictionary is stored as its fallback, since the word DAOs read the
        // stored value.
        if (!this.language.equals(language)) {
            defaultPrefs.edit().putString("PREF_LANGUAGE", this.language).commit();
        }
        this.difficulty = Integer.parseInt(defaultPrefs.getString("PREF_DIFFICULTY",
                res.getString(R.string.pref_difficulty_default_value)));
        String screenOrientation = defaultPrefs.getString("PREF_SCREEN_ORIENTATION",
                res.getString(R.string.pref_screen_orientation_default_value));
        // Only the value "1" means landscape, and anything else is portrait.
        this.landscape = screenOrientation.equals("1");
        String gridSize = defaultPrefs.getString("PREF_GRID_SIZE",
                res.getString(R.string.pref_grid_size_default_value));
        // The size is two numbers joined by x. For "8x6", landscape gives width 8 and height 6,
        // while portrait gives width 6 and height 8.
        String[] parts = gridSize.split("x");
        if (landscape) {
            this.gridWidth = Integer.parseInt(parts[0]);
            this.gridHeight = Integer.parseInt(parts[1]);
        } else {
            this.gridWidth = Integer.parseInt(parts[1]);
            this.gridHeight = Integer.parseInt(parts[0]);
        }
    }

    public int getDifficulty() {
        return difficulty;
    }

    public int getGridWidth() {
        return gridWidth;
    }

    public int getGridHeight() {
        return gridHeight;
    }

    public boolean isLandscape() {
        return landscape;
    }
}
