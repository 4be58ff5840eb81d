/*
 * Stores the weather result as the log message's service data, after checking that the data and
 * the result are non-null. The cast requires a WeatherResult, matching this parser's key.
 */
package com.altemex.lib.parse;

import com.altemex.lib.msgcenter.bean.LogMessage;

import melravik.scheme.NLU;
import melravik.scheme.WeatherResult;

class WeatherParse implements NLUParse {

    @Override
    public void parseResult(LogMessage logMessage, NLU nlu) {
        if (nlu.getData() != null && nlu.getData().getResult() != null) {
            WeatherResult weatherResult = (WeatherResult) nlu.getData().getResult();
            if (weatherResult != null) {
                logMessage.setServiceData(weatherResult);
            }
        }
    }
}
