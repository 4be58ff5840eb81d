/*
 * Holds a device's TTS player name, wake word and freshness flag. The private constructor forces
 * creation through createDefault, and the setters then update the fields in place.
 */
package com.quarinor.speaker.bean;

public class MqttDeviceInfo {

    private String ttsPlayer;

    private String wakeWord;

    private boolean isFresh;

    private MqttDeviceInfo(String ttsPlayer, String wakeWord, boolean isFresh) {
        this.ttsPlayer = ttsPlayer;
        this.wakeWord = wakeWord;
        this.isFresh = isFresh;
    }

    public static MqttDeviceInfo createDefault() {
        // Starts with an empty player name, a fixed wake word string and the flag set to not
        // fresh.
        return new MqttDeviceInfo("", "小讯小讯", false);
    }

    public String getTtsPlayer() {
        return ttsPlayer;
    }

    public void setTtsPlayer(String ttsPlayer) {
        this.ttsPlayer = ttsPlayer;
    }

    public String getWakeWord() {
        return wakeWord;
    }

    public void setWakeWord(String wakeWord) {
        this.wakeWord = wakeWord;
    }

    public boolean isFresh() {
        return isFresh;
    }

    public void setFresh(boolean fresh) {
        isFresh = fresh;
    }
}
