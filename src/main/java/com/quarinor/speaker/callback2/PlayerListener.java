/*
 * Receives download and install stage events, with a progress value during download and a reboot
 * delay when the install starts.
 */
package com.quarinor.speaker.callback2;

public interface PlayerListener {
    void onDownloadEnded();
    void onDownloadStarted();
    void onInstallFailed();
    void onDownloadFailed();
    void onInstalled();
    void onDownloadProgress(int progress);
    void onInstallStarted(int rebootDelay);
}
