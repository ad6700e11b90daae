/*
 * Acts as RoundActivity's per-second tick, posted on its handler and rescheduling itself one
 * second later until the round is finished. Each tick adds one to the score field, then either
 * counts timeRemaining down in TIME_LIMIT mode or shows the elapsed seconds.
 */
package com.tordevo.android.wordlines.ui;

import android.content.Intent;
import android.os.SystemClock;

import com.tordevo.android.wordlines.GameMode;
import com.tordevo.android.wordlines.R;

class GameTimer implements Runnable {
    final RoundActivity activity;

    GameTimer(RoundActivity activity) {this.activity = activity;}

    @Override
    public void run() {
        if (!activity.finished) {
            // Увеличиваем счетчик времени в любом случае
            activity.gameProgress.setScore(activity.gameProgress.getScore() + 1);
            int time;
            if (GameMode.TIME_LIMIT.equals(activity.gameMode)) {
                time = activity.timeRemaining;
                // The shown value is read before the decrement. With 2 seconds left, the screen
                // shows 2 and then 1, and the next tick ends the round without ever showing zero.
                if (activity.timeRemaining-- == 0) {
                    Intent result = new Intent(activity, RoundResultActivity.class);
                    result.putExtra("PARAM_SCORE", activity.gameProgress.getWordCount());
                    result.putExtra("PARAM_ELAPSED_TIME", activity.gameProgress.getScore());
                    // Request code 1 makes RoundActivity.onActivityResult return the round's state
                    // once this screen closes. Setting finished stops every later tick.
                    activity.startActivityForResult(result, 1);
                    activity.finished = true;
                    return;
                }
            } else {
                time = activity.gameProgress.getScore();
            }
            int minutes = time / 60;
            int seconds = time % 60;
            activity.timeView.setText(String.format(activity.getString(R.string.template_time_format), minutes, seconds));
            activity.handler.postAtTime(this, SystemClock.uptimeMillis() + 1000);
        }
    }
}
