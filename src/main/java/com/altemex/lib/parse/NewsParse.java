/*
 * Stores the whole news result as service data. It returns early when the NLU data or its result
 * is null.
 */
package com.altemex.lib.parse;

import com.altemex.lib.msgcenter.bean.LogMessage;

import melravik.scheme.NLU;
import melravik.scheme.NewsResult;

class NewsParse implements NLUParse {
    @Override
    public void parseResult(LogMessage logMessage, NLU nlu) {
        if (nlu.getData() == null || nlu.getData().getResult() == null) {
            return;
        }
        logMessage.setServiceData((NewsResult) nlu.getData().getResult());
    }
}
