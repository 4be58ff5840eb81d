/*
 * Holds a list of AudioCurrentInfo items as collectAudio; the setter stores the list reference it
 * is given, which may be null.
 */
package com.altemex.lib.audio.bean;

import java.util.List;

public class AudioCollectList {
    private List<AudioCurrentInfo> collectAudio;

    public List<AudioCurrentInfo> getCollectAudio() {
        return collectAudio;
    }

    public void setCollectAudio(List<AudioCurrentInfo> collectAudio) {
        this.collectAudio = collectAudio;
    }
}
