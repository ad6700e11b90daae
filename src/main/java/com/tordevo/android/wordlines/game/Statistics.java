/*
 * Serializable record stored under PREF_STATISTICS: best and total score, plus a results list that
 * MainActivity keeps sorted by ScoreComparator and cut to at most three entries.
 */
package com.tordevo.android.wordlines.game;

import java.io.Serializable;
import java.util.ArrayList;

public class Statistics implements Serializable {

    private int bestScore;
    
    private int totalScore;

    private ArrayList results;
    
    public ArrayList getResults() {
        return results;
    }

    public void setBestScore(int bestScore) {
        this.bestScore = bestScore;
    }

    public void setResults(ArrayList results) {
        this.results = results;
    }

    public int getBestScore() {
        return bestScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getTotalScore() {
        return totalScore;
    }
}
