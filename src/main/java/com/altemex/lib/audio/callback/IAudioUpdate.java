/*
 * Callback that receives a command string and its parsed AudioInfo payload.
 */
package com.altemex.lib.audio.callback;

import com.altemex.lib.audio.bean.AudioInfo;

public interface IAudioUpdate {
    void onAudioUpdate(String command, AudioInfo audioInfo);
}
