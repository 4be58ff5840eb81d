/*
 * Stores the stock result object as the log message's service data when the NLU data and its
 * result are both non-null.
 */
package com.altemex.lib.parse;

import com.altemex.lib.msgcenter.bean.LogMessage;

import melravik.scheme.NLU;
import melravik.scheme.StockResult;

public class StockNLUParse implements NLUParse {

    @Override
    public void parseResult(LogMessage logMessage, NLU nlu) {
        if (nlu.getData() != null && nlu.getData().getResult() != null) {
            logMessage.setServiceData((StockResult) nlu.getData().getResult());
        }
    }
}
