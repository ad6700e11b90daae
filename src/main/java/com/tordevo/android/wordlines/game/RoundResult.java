/*
 * Serializable outcome of one round: words found, score, bonus and last word. MainActivity adds
 * the score to Statistics and keeps the whole object in its results list, skipping rounds whose
 * word count is 0.
 */
package com.tordevo.android.wordlines.game;

import java.io.Serializable;

public class RoundResult implements Serializable {

    private int wordCount;

    private int score;

    private int bonus;

    private String lastWord;

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public void setLastWord(String lastWord) {
        this.lastWord = lastWord;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public String getLastWord() {
        return lastWord;
    }
}
