/*
 * Three string constants name reported service states: music paused, music playing, and settings
 * finished.
 */
package com.altemex.lib.msgcenter.bean;

public class DstServiceState {
    public static final String SERVICE_STATE_MUSIC_PAUSE   = "pauseMusic";
    public static final String SERVICE_STATE_MUSIC_PLAYING = "playingMusic";
    public static final String SERVICE_STATE_SETTING_OVER = "settingOver";
}
