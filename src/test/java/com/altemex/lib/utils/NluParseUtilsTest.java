/*
 * Checks how NluParseUtils turns device turns into chat cards. Each message is built from JSON as
 * the push and the chat log carry it, then parsed into a LogMessage. The card's type, texts and
 * service data follow the NLU service, any local results and the global context. setUp sets the
 * context that every test relies on, and one test clears it to show the fallback.
 */
package com.altemex.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altemex.lib.msgcenter.bean.LogMessage;
import com.altemex.lib.msgcenter.bean.VoiceChatMessage;
import com.altemex.lib.net.UserRequestClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import melravik.NluSamples;
import melravik.scheme.AlarmIntent;
import melravik.scheme.MusicResult;
import melravik.scheme.WeatherResult;

@RunWith(RobolectricTestRunner.class)
public class NluParseUtilsTest {

    @Before
    public void setUp() {
        // Without a context the music turn gives type 0, so each test starts with the application
        // set.
        GlobalConstant.setContext(RuntimeEnvironment.getApplication());
    }

    /** A device message as the push (DeviceStateMgr) and the chat log (UnisDeviceAssistant) carry it. */
    private static VoiceChatMessage message(String logId, String mixture, boolean edited) {
        // Gson maps these four fields onto VoiceChatMessage; msg holds the whole turn as JSON.
        JsonObject json = new JsonObject();
        json.addProperty("logId", logId);
        json.addProperty("msg", mixture);
        json.addProperty("createTime", "2024-05-01 21:30:00");
        json.addProperty("isUserEdited", edited);
        return new Gson().fromJson(json, VoiceChatMessage.class);
    }

    @Test
    public void chatLogBecomesCardsOfEachDomain() throws Exception {
        List<LogMessage> cards = NluParseUtils.getLogMsgFromServer(Arrays.asList(
                message("1", NluSamples.mixture(NluSamples.MUSIC, "Playing <py>bo4 fang4</py>Morning Light"), true),
                message("2", NluSamples.mixture(NluSamples.WEATHER, "Light rain"), false),
                message("3", NluSamples.mixture(NluSamples.ALARM, "Alarm set"), false),
                message("4", NluSamples.mixture(NluSamples.UNKNOWN, "Sorry"), false)));

        LogMessage music = cards.get(0);
        // The music sample gives type 20002, and the <py> span is dropped from both answer texts.
        // The record URL is the base URL plus the sample's id, and createTime is the stamp
        // dateToStamp gives for the message time.
        assertEquals(20002, music.getMessageType());
        assertEquals("Playing Morning Light", music.getTtsAnswer());
        assertEquals("Playing Morning Light", music.getTtsAnswerExtra());
        assertEquals("play Morning Light", music.getRecongniseResult());
        assertEquals(UserRequestClient.getBaseUrl() + "s-1001", music.getRecordUrl());
        assertEquals("Morning Light", ((MusicResult.Music) music.getServiceData()).getTitle());
        assertEquals(NluParseUtils.FEEDBACK_DEFAULT, music.getFeedBackType());
        assertEquals(NluParseUtils.dateToStamp("2024-05-01 21:30:00"), music.getCreateTime());
        // The edited flag is carried straight through.
        assertTrue(music.isUserEdited());

        assertEquals(20003, cards.get(1).getMessageType());
        // The weather card's focus index is 1 and the alarm card carries its intent time. The
        // unknown turn gets type 0 and no service data, but keeps its answer.
        assertEquals(1, ((WeatherResult) cards.get(1).getServiceData()).getFocusDateIndex());
        assertEquals(20016, cards.get(2).getMessageType());
        assertEquals("07:00:00", ((AlarmIntent) cards.get(2).getServiceData()).getTime());
        assertEquals(0, cards.get(3).getMessageType());
        assertNull(cards.get(3).getServiceData());
        assertEquals("Sorry", cards.get(3).getTtsAnswer());
    }

    @Test
    public void localResultsComeBeforeNetResults() {
        LogMessage wakeup = NluParseUtils.getLogMessage(message("5",
                "{\"localASRList\":[{\"engineMode\":\"wakeup\",\"recognitionResult\":\"hello speaker\"}]}", false));
        // A local result that is only a wakeup gives type 20012 and marks the card as locally
        // recognised.
        assertEquals(20012, wakeup.getMessageType());
        assertEquals("hello speaker", wakeup.getRecongniseResult());
        assertTrue(wakeup.isLocalRec());

        JsonObject local = new JsonObject();
        local.addProperty("engineMode", "grammar");
        local.addProperty("recognitionResult", NluSamples.ALARM);
        // The local grammar result carries the alarm NLU and wins over the net music NLU. The card
        // gets type 20016 and the alarm's text, but no service data, unlike the net alarm card
        // above.
        LogMessage alarm = NluParseUtils.getLogMessage(message("6",
                "{\"localASRList\":[" + local + "],\"nluList\":[" + NluSamples.MUSIC + "]}", false));
        assertEquals(20016, alarm.getMessageType());
        assertEquals("wake me at seven tomorrow", alarm.getRecongniseResult());
        assertNull(alarm.getServiceData());
    }

    @Test
    public void serviceTypeFollowsCodeStyleAndContext() {
        // Swapping the alarm code for ALARM_SET_TIMING changes the type to 20021, and a chat
        // answer in poem style gets 20005.
        String timing = NluSamples.ALARM.replace("ALARM_SET", NluParseUtils.ALARM_SET_TIMING);
        assertEquals(20021, NluParseUtils.getLogMessage(message("7", NluSamples.mixture(timing, "t"), false)).getMessageType());
        String poem = "{\"service\":\"cn.yunzhisheng.chat\",\"text\":\"a poem\",\"general\":{\"text\":\"...\",\"style\":\"poem\"}}";
        assertEquals(20005, NluParseUtils.getLogMessage(message("8", NluSamples.mixture(poem, "p"), false)).getMessageType());
        // With the context cleared, even a music turn falls back to type 0.
        GlobalConstant.setContext(null);
        assertEquals(0, NluParseUtils.getLogMessage(message("9", NluSamples.mixture(NluSamples.MUSIC, "m"), false)).getMessageType());
    }

    @Test
    public void turnWithoutNluKeepsTheBaseFields() {
        // An empty NLU list still keeps the log id and the spoken answer, with type 0.
        LogMessage log = NluParseUtils.getLogMessage(message("10", "{\"nluList\":[],\"ttsDataValue\":\"hm\"}", false));
        assertEquals("10", log.getLogId());
        assertEquals("hm", log.getTtsAnswer());
        assertEquals(0, log.getMessageType());
    }
}
