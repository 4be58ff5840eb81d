/*
 * Feeds raw NLU JSON through MelraVik and the default service-keyed parser map, and checks that
 * incomplete results leave the card's service data unset.
 */
package com.altemex.lib.parse;

import static org.junit.Assert.assertNull;

import com.altemex.lib.msgcenter.bean.LogMessage;

import org.junit.Test;

import java.util.HashMap;

import melravik.MelraVik;
import melravik.scheme.NLU;

/**
 * The service-keyed parsers as NluParseUtils applies them to a parsed NLU result.
 */
public class NLUParseTest {

    private final MelraVik melraVik = new MelraVik.MelraVikBuilder().build();
    private final HashMap<String, NLUParse> parsers = new NLUParse.Default().get();

    /**
     * Parses the text and, when a parser exists for the NLU's service, lets that parser fill a new
     * LogMessage. With no matching parser the message stays empty.
     */
    private LogMessage card(String text) {
        NLU nlu = melraVik.parse(text);
        LogMessage logMessage = new LogMessage();
        if (parsers.get(nlu.getService()) != null) {
            parsers.get(nlu.getService()).parseResult(logMessage, nlu);
        }
        return logMessage;
    }

    @Test
    public void missingIntentOrResultLeavesServiceDataUnset() {
        // Three inputs each leave service data null: no data at all, data without a result, and a
        // music result with an empty list.
        assertNull(card("{\"service\":\"cn.yunzhisheng.alarm\",\"text\":\"alarm\"}").getServiceData());
        assertNull(card("{\"service\":\"cn.yunzhisheng.music\",\"data\":{}}").getServiceData());
        assertNull(card("{\"service\":\"cn.yunzhisheng.music\",\"data\":{\"result\":{\"musicinfo\":[]}}}").getServiceData());
    }
}
