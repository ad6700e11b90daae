/*
 * Main menu screen that launches the practice, time-limit, settings, statistics and tutorial
 * screens and tracks one unfinished time-limit round. That round lives in currentRound and is
 * mirrored in ObjectStorage under PREF_CURRENT_STATE, so it survives restarts. It comes back from
 * RoundActivity through onActivityResult, where a finished round is folded into the
 * PREF_STATISTICS record. Which buttons show depends on whether a round is pending.
 */
package com.tordevo.android.wordlines.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tordevo.android.support.ObjectStorage;
import com.tordevo.android.wordlines.GameMode;
import com.tordevo.android.wordlines.PreferencesManager;
import com.tordevo.android.wordlines.R;
import com.tordevo.android.wordlines.game.RoundResult;
import com.tordevo.android.wordlines.game.RoundState;
import com.tordevo.android.wordlines.game.Statistics;

import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends Activity implements View.OnClickListener {

    private Button practiceButton;

    private Button timeLimitButton;

    private Button finishButton;

    private Button highScoreButton;

    private Button settingsButton;

    private Button tutorialButton;

    private Button exitButton;

    /**
     * The paused time-limit round, or null when there is none. updateButtons must run after it
     * changes to keep the menu in step.
     */
    private RoundState currentRound;

    /**
     * With a pending round, the time-limit button becomes resume, the finish button shows and
     * settings is hidden. With no pending round it is the reverse.
     */
    private void updateButtons() {
        if (currentRound == null) {
            timeLimitButton.setText(getString(R.string.time_limit));
            finishButton.setVisibility(View.GONE);
            settingsButton.setVisibility(View.VISIBLE);
        } else {
            timeLimitButton.setText(getString(R.string.resume));
            finishButton.setVisibility(View.VISIBLE);
            settingsButton.setVisibility(View.GONE);
        }
    }

    private void updateOrientation() {
        if (PreferencesManager.getInstance().isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Requires currentRound and its result to be non-null. A round with no words is dropped and
     * its stored state cleared, without touching statistics. Otherwise the result is merged into
     * the stored statistics, or a new record is started if none is stored. The record is then
     * saved and the stored round cleared.
     */
    private void finishRound() {
        Object obj = ObjectStorage.readObject(this, "PREF_STATISTICS");
        RoundResult result = currentRound.getResult();
        if (result.getWordCount() != 0) {
            Statistics statistics;
            if (obj instanceof Statistics) {
                statistics = (Statistics) obj;
                statistics.setTotalScore(statistics.getTotalScore() + result.getScore());
                if (statistics.getBestScore() < result.getScore()) {
                    statistics.setBestScore(result.getScore());
                }
                statistics.getResults().add(result);
                // Sorting and then removing the last entry keeps at most three results. With three
                // stored, adding a fourth gives size 4, and the entry sorted last is removed.
                Collections.sort(statistics.getResults(), new ScoreComparator(this));
                if (statistics.getResults().size() > 3) {
                    statistics.getResults().remove(statistics.getResults().size() - 1);
                }
            } else {
                statistics = new Statistics();
                ArrayList list = new ArrayList(1);
                list.add(result);
                statistics.setResults(list);
                statistics.setTotalScore(result.getScore());
                statistics.setBestScore(result.getScore());
            }
            ObjectStorage.writeObject(this, statistics, "PREF_STATISTICS");
        }
        ObjectStorage.writeObject(this, null, "PREF_CURRENT_STATE");
        currentRound = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the settings screen, and returning from it discards any paused round and
        // reapplies orientation. Request 2 is a time-limit round returning its state.
        switch (requestCode) {
            case 1:
                currentRound = null;
                ObjectStorage.writeObject(this, null, "PREF_CURRENT_STATE");
                updateOrientation();
                break;
            case 2:
                currentRound = (RoundState) data.getSerializableExtra("PREF_CURRENT_STATE");
                // A finished round is recorded. An unfinished one is saved for resume, and a null
                // extra clears the stored state.
                if (currentRound != null && currentRound.isFinished()) {
                    finishRound();
                } else {
                    ObjectStorage.writeObject(this, currentRound, "PREF_CURRENT_STATE");
                }
                updateButtons();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == exitButton) {
            finish();
        } else if (view == settingsButton) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivityForResult(intent, 1);
        } else if (view == highScoreButton) {
            startActivity(new Intent(this, StatisticsActivity.class));
        } else if (view == practiceButton) {
            Intent intent = new Intent(this, RoundActivity.class);
            intent.putExtra("PARAM_GAME_MODE", GameMode.PRACTICE);
            startActivity(intent);
        } else if (view == timeLimitButton) {
            Intent intent = new Intent(this, RoundActivity.class);
            // The paused round, if any, goes along as the PREF_CURRENT_STATE extra, and request
            // code 2 routes its return to onActivityResult.
            if (currentRound != null) {
                intent.putExtra("PREF_CURRENT_STATE", currentRound);
            }
            intent.putExtra("PARAM_GAME_MODE", GameMode.TIME_LIMIT);
            startActivityForResult(intent, 2);
        } else if (view == finishButton) {
            finishRound();
            updateButtons();
        } else if (view == tutorialButton) {
            startActivity(new Intent(this, TutorialActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The requested orientation is set before the layout is inflated.
        updateOrientation();

        setContentView(R.layout.main);

        practiceButton = (Button) findViewById(R.id.button_practice);

        timeLimitButton = (Button) findViewById(R.id.button_time_limit);

        finishButton = (Button) findViewById(R.id.button_finish);

        highScoreButton = (Button) findViewById(R.id.button_high_score);

        settingsButton = (Button) findViewById(R.id.button_settings);

        tutorialButton = (Button) findViewById(R.id.button_tutorial);

        exitButton = (Button) findViewById(R.id.button_exit);

        // A stored round that was already finished is not offered for resume.
        Object objState = ObjectStorage.readObject(this, "PREF_CURRENT_STATE");
        if (objState instanceof RoundState) {
            currentRound = (RoundState) objState;
            if (currentRound.isFinished()) {
                currentRound = null;
            }
        }

        updateButtons();

        practiceButton.setOnClickListener(this);
        timeLimitButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        highScoreButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        tutorialButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }
}
