/*
 * Shows the static tutorial layout, fixing the orientation to landscape or portrait from the same
 * preference the other screens read.
 */
package com.tordevo.android.wordlines.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.tordevo.android.wordlines.PreferencesManager;
import com.tordevo.android.wordlines.R;

public class TutorialActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (PreferencesManager.getInstance().isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.tutorial);
    }

}
