/*
 * Stores the first entry of a music result's musicinfo list as the log message's service data. It
 * skips the call when the data or result is null or the list is empty.
 */
package com.altemex.lib.parse;

import com.altemex.lib.msgcenter.bean.LogMessage;

import java.util.List;

import melravik.scheme.MusicResult;
import melravik.scheme.NLU;

class MusicParse implements NLUParse {

    @Override
    public void parseResult(LogMessage logMessage, NLU nlu) {
        if (nlu.getData() != null && nlu.getData().getResult() != null) {
            // The cast requires a MusicResult, which matches the music key this parser is mapped
            // to in NLUParse.Default.
            List<MusicResult.Music> musicInfoList = ((MusicResult) nlu.getData().getResult()).getMusicinfo();
            if (musicInfoList != null && musicInfoList.size() > 0) {
                logMessage.setServiceData(musicInfoList.get(0));
            }
        }
    }
}
