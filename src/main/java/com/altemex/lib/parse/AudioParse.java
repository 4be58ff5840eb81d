/*
 * Puts the first track of an audio result's playlist into the log message's service data. Nothing
 * is set when the data or result is null or the playlist is empty.
 */
package com.altemex.lib.parse;

import com.altemex.lib.msgcenter.bean.LogMessage;

import java.util.List;

import melravik.scheme.AudioResult;
import melravik.scheme.NLU;

class AudioParse implements NLUParse {

    @Override
    public void parseResult(LogMessage logMessage, NLU nlu) {
        if (nlu.getData() != null && nlu.getData().getResult() != null) {
            // The result is cast straight to AudioResult, so this parser should only receive
            // results registered under its audio key in NLUParse.Default.
            List<AudioResult.Music> playlist = ((AudioResult) nlu.getData().getResult()).getPlaylist();
            if (playlist != null && playlist.size() > 0) {
                logMessage.setServiceData(playlist.get(0));
            }
        }
    }
}
