/*
 * Getters-only record of one introduction entry.
 */
package com.quarinor.speaker.bean;

import java.io.Serializable;

/**
 * One entry of the function introduction list (v1/speaker_echo/function/introduction): title,
 * text and publish time in epoch milliseconds. Serializable: it travels to the detail screen as an
 * intent extra.
 */
public class Introduction implements Serializable {
    private String introduction_title;
    private String introduction_content;
    /**
     * Epoch milliseconds as a long, so it can go straight into java.util.Date or a formatter; an
     * absent value is 0, the epoch itself.
     */
    private long introduction_publish_time;

    public String getIntroduction_title() {
        return introduction_title;
    }

    public String getIntroduction_content() {
        return introduction_content;
    }

    public long getIntroduction_publish_time() {
        return introduction_publish_time;
    }
}
