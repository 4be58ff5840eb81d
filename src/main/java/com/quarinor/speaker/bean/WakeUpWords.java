/*
 * Serializable holder for a public list of wake-up words, with a fixed serialVersionUID.
 */
package com.quarinor.speaker.bean;

import java.io.Serializable;
import java.util.List;

public class WakeUpWords implements Serializable {

    private static final long serialVersionUID = 6137572436570211877L;
    public List<String> wake_up_words;

}
