package com.quarinor.speaker.callback2;

public interface PlayerListener {
    void onStopped();
    void onPrepared();
    void onComplete();
    void onPause();
    void onPlayError();
    /**
     * The progress value is a plain int, and the interface fixes no unit or range for it.
     */
    void onProgress(int newProgress);
    void onSeek(int newProgress);
}
