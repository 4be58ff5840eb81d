/*
 * Holds the wake word answer: a list of words, each paired with an int score.
 */
package com.altemex.lib.device;

import java.util.List;

/**
 * Scores of candidate wake words.
 */
public class WakeupWordBean {
    private List<WakeupWordList> wakeups;

    public List<WakeupWordList> getWakeups() {
        return wakeups;
    }

    /**
     * One candidate word and its score. The score is an int, so it is 0 when the answer has none.
     */
    public static class WakeupWordList {
        private String word;
        private int score;

        public String getWord() {
            return word;
        }

        public int getScore() {
            return score;
        }
    }
}
