/*
 * Lists stored high scores. It reads the object stored under PREF_STATISTICS; if that is a
 * Statistics instance, its results are shown through HighScoreAdapter in a padded ListView built
 * in code. Anything else, including nothing stored, shows the no-results layout.
 */
package com.tordevo.android.wordlines.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ListView;

import com.tordevo.android.support.ObjectStorage;
import com.tordevo.android.wordlines.PreferencesManager;
import com.tordevo.android.wordlines.R;
import com.tordevo.android.wordlines.game.Statistics;

public class StatisticsActivity extends Activity {
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (PreferencesManager.getInstance().isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        Object tmp = ObjectStorage.readObject(this, "PREF_STATISTICS");
        // instanceof is false for null, so a missing entry takes the no-results branch.
        if (tmp instanceof Statistics) {
            Statistics statistics = (Statistics) tmp;
            listView = new ListView(this);
            listView.setPadding(10, 10, 10, 10);
            setContentView(listView);
            listView.setAdapter(new HighScoreAdapter(this, this, R.layout.high_score_item, statistics.getResults()));
        } else {
            setContentView(R.layout.statistics_no_results);
        }
    }
}
