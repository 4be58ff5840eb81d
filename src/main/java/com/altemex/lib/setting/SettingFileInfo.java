/*
 * Mutable holder for four string settings: wake-up word, TTS player, lighting flag and alarm file.
 * It has plain getters and setters with no validation, so any field may be null.
 */
package com.altemex.lib.setting;

public class SettingFileInfo {
    private String wakeUpWord;
    private String ttsPlayer;
    /**
     * Stored as text rather than boolean, so its meaning depends on whatever string the producer
     * writes.
     */
    private String isLighting;
    private String alarmFile;

    public String getWakeUpWord() {
        return wakeUpWord;
    }

    public void setWakeUpWord(String wakeUpWord) {
        this.wakeUpWord = wakeUpWord;
    }

    public String getTtsPlayer() {
        return ttsPlayer;
    }

    public void setTtsPlayer(String ttsPlayer) {
        this.ttsPlayer = ttsPlayer;
    }

    public String getIsLighting() {
        return isLighting;
    }

    public void setIsLighting(String isLighting) {
        this.isLighting = isLighting;
    }

    public String getAlarmFile() {
        return alarmFile;
    }

    public void setAlarmFile(String alarmFile) {
        this.alarmFile = alarmFile;
    }

    @Override
    public String toString() {
        // Quotes each value, so an unset field prints as 'null' and looks the same as the literal
        // text null.
        return "SettingFileInfo{" +
                "wakeUpWord='" + wakeUpWord + '\'' +
                ", ttsPlayer='" + ttsPlayer + '\'' +
                ", isLighting='" + isLighting + '\'' +
                ", alarmFile='" + alarmFile + '\'' +
                '}';
    }
}
