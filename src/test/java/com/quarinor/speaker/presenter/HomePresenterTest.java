/*
 * Feeds hand-built LogMessage records to HomePresenter.toContainers and checks which chat items
 * come out, for one message type with and without service data.
 */
package com.quarinor.speaker.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altemex.lib.msgcenter.bean.LogMessage;
import com.quarinor.speaker.adapter.chat.TextMessage;
import com.quarinor.speaker.adapter.chat.UserChatMessage;
import com.quarinor.speaker.adapter.chat.WeatherMessage;
import com.quarinor.speaker.adapter.chat.model.MessageContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import melravik.scheme.WeatherResult;

/**
 * The rule the home chat rests on: one log record becomes the user's line (when recognised) and
 * the speaker's card for its service type, or a text card when the type's data is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    @SuppressWarnings("unchecked")
    private static LogMessage log(int type, Object data, String heard) {
        LogMessage log = new LogMessage();
        log.setMessageType(type);
        log.setServiceData(data);
        log.setRecongniseResult(heard);
        log.setTtsAnswer("answer");
        return log;
    }

    @Test
    public void recordBecomesUserLineAndTypedCardOrText() {
        // With recognised text and weather data, type 20003 yields the user's line first and a
        // WeatherMessage second.
        List<MessageContainer> chat = HomePresenter.toContainers(log(20003, new WeatherResult(), "weather today"));
        assertEquals(2, chat.size());
        assertTrue(chat.get(0).getData() instanceof UserChatMessage);
        assertTrue(chat.get(1).getData() instanceof WeatherMessage);

        // With null data and empty recognised text, no user line appears and the speaker's side
        // falls back to a single TextMessage.
        chat = HomePresenter.toContainers(log(20003, null, ""));
        assertEquals(1, chat.size());
        assertTrue(chat.get(0).getData() instanceof TextMessage);
    }
}
