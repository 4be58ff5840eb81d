/*
 * Holds the check result as one map from word to category, which setWords replaces whole.
 */
package com.quarinor.speaker.bean;

import java.util.Map;

/**
 * Answer of the sensitive-word check: each sensitive word found in the text, mapped to its category.
 * Empty or null when the text is clean.
 */
public class SensitiveSentenceBean {
    /**
     * The words are the keys, so a word found twice appears once.
     */
    private Map<String, String> words;

    public Map<String, String> getWords() {
        return words;
    }

    public void setWords(Map<String, String> words) {
        this.words = words;
    }
}
