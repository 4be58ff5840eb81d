/*
 * Holds one int, 0 until set; the field and its accessors keep the device's spelling of the key,
 * so they stay as they are.
 */
package com.quarinor.speaker.bean.mqtt.shadow;

/**
 * The speaker's common_config as the player reads it: its music volume (the key is spelled as the
 * device sends it).
 */
public class CommonConfigInfo {
    private int music_voluem;

    public int getMusic_voluem() {
        return music_voluem;
    }

    public void setMusic_voluem(int music_voluem) {
        this.music_voluem = music_voluem;
    }
}
