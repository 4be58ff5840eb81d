/*
 * Sets the semantic intent as the service data for a reminder result. A null semantic or null
 * intent leaves the log message unchanged.
 */
package com.altemex.lib.parse;

import com.altemex.lib.msgcenter.bean.LogMessage;

import melravik.scheme.NLU;

public class ReminderParse implements NLUParse {
    @Override
    public void parseResult(LogMessage logMessage, NLU nlu) {
        if (nlu.getSemantic() != null) {
            if (nlu.getSemantic().getIntent() != null) {
                logMessage.setServiceData(nlu.getSemantic().getIntent());
            }
        }


    }
}
