/*
 * Shows the preference screen defined in the settings XML, with the orientation fixed by the saved
 * landscape preference.
 */
package com.tordevo.android.wordlines.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.tordevo.android.wordlines.PreferencesManager;
import com.tordevo.android.wordlines.R;

public class SettingsActivity extends PreferenceActivity {
    @Override
    public void onBackPressed() {
        // Перечитываем настройки перед закрытием экрана
        PreferencesManager.getInstance().loadPreferences();
        // Finishing right after the reload means every later screen reads the new values from
        // PreferencesManager.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (PreferencesManager.getInstance().isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        addPreferencesFromResource(R.xml.settings);
    }
}
