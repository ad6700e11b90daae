/*
 * Serializable snapshot of one round: its grid, words, letters, elapsed count, finished flag and
 * result. MainActivity saves it under PREF_CURRENT_STATE and passes it to and from RoundActivity
 * as an intent extra.
 */
package com.tordevo.android.wordlines.game;

import java.io.Serializable;
import java.util.ArrayList;

public class RoundState implements Serializable {

    private String[][] grid;
    private ArrayList words;
    private String[] letters;
    /**
     * Once this is true, MainActivity no longer keeps the round: it records it on return or drops
     * it on start.
     */
    private boolean finished;
    private int elapsed;
    private RoundResult result;

    public RoundResult getResult() {
        return result;
    }

    public void setElapsed(int elapsed) {
        this.elapsed = elapsed;
    }

    public void setResult(RoundResult result) {
        this.result = result;
    }

    public void setWords(ArrayList words) {
        this.words = words;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
    }

    public void setGrid(String[][] grid) {
        this.grid = grid;
    }

    public String[][] getGrid() {
        return grid;
    }

    public ArrayList getWords() {
        return words;
    }

    public String[] getLetters() {
        return letters;
    }

    public boolean isFinished() {
        return finished;
    }

    public int getElapsed() {
        return elapsed;
    }
}
