/*
 * Shows the end-of-round summary: points, elapsed time and the current difficulty name. When
 * launched with int extras, as GameTimer does, it formats them itself. Otherwise it reads the
 * already formatted strings that onSaveInstanceState stored, so both paths end up showing the same
 * texts.
 */
package com.tordevo.android.wordlines.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.tordevo.android.support.App;
import com.tordevo.android.wordlines.PreferencesManager;
import com.tordevo.android.wordlines.R;

public class RoundResultActivity extends Activity {
    private TextView scoreView;
    private TextView difficultyView;
    private TextView timeView;

    /**
     * values and difficulty are parallel arrays: the index of the current difficulty in values
     * picks the display name at the same index. If nothing matches, the view keeps its layout
     * text.
     */
    private void showDifficulty() {
        String[] values = App.getInstance().getResources().getStringArray(R.array.difficulty_values);
        String[] difficulty = App.getInstance().getResources().getStringArray(R.array.difficulty);
        String current = String.valueOf(PreferencesManager.getInstance().getDifficulty());
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(current)) {
                difficultyView.setText(difficulty[i]);
                break;
            }
        }
    }

    private void restoreResults(Bundle state) {
        scoreView.setText(state.getString("PARAM_SCORE"));
        timeView.setText(state.getString("PARAM_ELAPSED_TIME"));
        showDifficulty();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (PreferencesManager.getInstance().isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.round_result);
        scoreView = (TextView) findViewById(R.id.text_view_score);
        difficultyView = (TextView) findViewById(R.id.text_view_difficulty);
        timeView = (TextView) findViewById(R.id.text_view_elapsed_time);

        Intent parameters = getIntent();
        Bundle params = parameters.getExtras();
        if (params != null) {
            scoreView.setText(String.valueOf(params.getInt("PARAM_SCORE")));
            int time = params.getInt("PARAM_ELAPSED_TIME");
            // Seconds are split for the time template; for example, 125 becomes 2 minutes and 5
            // seconds.
            int minutes = time / 60;
            int seconds = time % 60;
            timeView.setText(String.format(getString(R.string.template_time_format), minutes, seconds));
            showDifficulty();
        } else {
            restoreResults(savedInstanceState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreResults(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The texts are saved already formatted, so restoreResults puts them back without
        // converting them again.
        outState.putString("PARAM_SCORE", scoreView.getText().toString());
        outState.putString("PARAM_ELAPSED_TIME", timeView.getText().toString());
    }
}
