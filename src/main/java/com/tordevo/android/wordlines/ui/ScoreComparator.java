/*
 * Orders RoundResult items best first, by points weighted by difficulty.
 */
package com.tordevo.android.wordlines.ui;

import com.tordevo.android.wordlines.game.RoundResult;

import java.util.Comparator;

class ScoreComparator implements Comparator {
    final MainActivity activity;

    ScoreComparator(MainActivity activity) {
        this.activity = activity;
    }

    public int compareScores(RoundResult lh, RoundResult rh) {
        // Descending order: lh with bonus 3 and 40 points (120) against rh with bonus 2 and 70
        // points (140) gives 20, so rh comes first. A tie falls back to bonus times the score
        // field.
        int result = rh.getBonus() * rh.getWordCount() - lh.getBonus() * lh.getWordCount();
        if (result == 0) {
            return rh.getBonus() * rh.getScore() - lh.getBonus() * lh.getScore();
        }
        return result;
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareScores((RoundResult) o, (RoundResult) o1);
    }
}
