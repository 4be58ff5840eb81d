/*
 * Exercises the device assistant against SdkWorld's server in two tests. In the first, a bound
 * speaker comes online, answers listing, state, wake-word scoring and self-defined contracts, and
 * is then activated and unbound. In the second, a turn the speaker heard is pushed to the log
 * listener and then paged through the chat log. Listeners on DeviceStateMgr and SelfContractMgr
 * are set before the action that fires them. Results come back through SdkWorld.Result, whose ok()
 * yields the value the test reads.
 */
package com.altemex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altemex.lib.device.DeviceOnlineStateBean;
import com.altemex.lib.device.WakeupWordBean;
import com.altemex.lib.devices.callback.ILogMessageCallback;
import com.altemex.lib.msgcenter.bean.BindDevice;
import com.altemex.lib.msgcenter.bean.DeviceStatus;
import com.altemex.lib.msgcenter.bean.LogMessage;
import com.altemex.lib.msgcenter.bean.LogReqInfo;
import com.altemex.lib.msgcenter.devicelayer.DeviceLogListener;
import com.altemex.lib.msgcenter.devicelayer.DeviceStateMgr;
import com.altemex.lib.msgcenter.devicelayer.DeviceStatusListener;
import com.altemex.lib.self.bean.SelfContractBean;
import com.altemex.lib.self.listener.ISelfContractCallBack;
import com.altemex.lib.self.mgr.SelfContractMgr;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import melravik.NluSamples;

@RunWith(RobolectricTestRunner.class)
public class UnisDeviceAssistantTest {
    private SdkWorld world;
    /**
     * Shared singleton, so any state it holds outlives one test; only the world is rebuilt for
     * each test.
     */
    private final UnisDeviceAssistant devices = UnisDeviceAssistant.getInstance();

    @Before
    public void setUp() throws Exception {
        // No speaker yet. Each test adds it itself, and the first one does so only after its
        // status listener is in place.
        world = SdkWorld.signedIn();
    }

    @After
    public void tearDown() throws Exception {
        world.stop();
    }

    @Test
    public void boundSpeakerIsListedOnlineAndAnswersItsContracts() throws Exception {
        final AtomicReference<DeviceOnlineStateBean> online = new AtomicReference<>();
        DeviceStateMgr.getInstance().setStatusListener(new DeviceStatusListener() {
            @Override
            public void onDeviceOnlineState(DeviceOnlineStateBean deviceState) {
                online.set(deviceState);
            }
        });
        // The speaker is added only after setStatusListener, so the listener is already there when
        // the online event arrives.
        world.withSpeaker();
        // the speaker comes online over the message centre
        assertEquals(SdkWorld.UDID, SdkWorld.await(online).getTdid());
        assertTrue(online.get().isOnline());

        SdkWorld.Result<List<BindDevice.DevicesBean>> bound = new SdkWorld.Result<>();
        devices.getBindDeivces(bound);
        assertEquals(SdkWorld.UDID, bound.ok().get(0).getUdid());
        assertTrue(bound.value.get(0).isIsActive());

        SdkWorld.Result<DeviceStatus> state = new SdkWorld.Result<>();
        // The same UDID fills both id arguments.
        devices.getDeviceOnlineState(SdkWorld.UDID, SdkWorld.UDID, state);
        assertTrue(state.ok().getOnline());
        assertEquals(SdkWorld.UDID, state.value.getUdid());

        SdkWorld.Result<List<WakeupWordBean.WakeupWordList>> scores = new SdkWorld.Result<>();
        // The phrase must score above the two-letter one. Only the order is checked, not the
        // values.
        devices.getWakeupWordScore(SdkWorld.UDID, Arrays.asList("hello lumi", "aa"), scores);
        assertTrue(scores.ok().get(0).getScore() > scores.value.get(1).getScore());

        final AtomicReference<SelfContractBean> answer = new AtomicReference<>();
        SelfContractMgr.getInstance().setSelfContractListener(new ISelfContractCallBack() {
            @Override
            public void onCallBack(SelfContractBean bean) {
                answer.set(bean);
            }
        });
        HashMap<String, Object> voice = new HashMap<>();
        voice.put("ttsPlayer", "FEMALE");
        SdkWorld.Result<BsResponse> sent = new SdkWorld.Result<>();
        devices.setSelfDefineContract(SdkWorld.UDID, "modifyTtsPlayer", voice, sent);
        sent.ok();
        // The reply to the first contract echoes its operation type.
        assertEquals("modifyTtsPlayer", SdkWorld.await(answer).getOperationType());
        // Cleared so that the next await sees only the reply to getDeviceInfoManager. That reply
        // reports the voice just set and the state "none".
        answer.set(null);
        // This query contract is sent with no parameters.
        devices.setSelfDefineContract(SdkWorld.UDID, "getDeviceInfoManager", null, new SdkWorld.Result<BsResponse>());
        assertEquals("FEMALE", SdkWorld.await(answer).getContent().getTtsPlayer());
        assertEquals("none", answer.get().getContent().getCurrentState());

        SdkWorld.Result<BsResponse> active = new SdkWorld.Result<>();
        devices.setDeviceActive(SdkWorld.UDID, active);
        active.ok();
        // After activation the assistant holds ten ring entries.
        assertEquals(10, devices.getRingData().size());

        SdkWorld.Result<BsResponse> unbound = new SdkWorld.Result<>();
        // After unbinding, the next query returns an empty bound list.
        devices.unbindDevice("client-1", SdkWorld.UDID, unbound);
        unbound.ok();
        SdkWorld.Result<List<BindDevice.DevicesBean>> none = new SdkWorld.Result<>();
        devices.getBindDeivces(none);
        assertTrue(none.ok().isEmpty());
    }

    @Test
    public void whatTheSpeakerHeardReachesTheLogListenerAndTheChatLog() throws Exception {
        // Here the speaker is added before the log listener, because the log event only comes
        // later, from speak.
        world.withSpeaker();
        final AtomicReference<LogMessage> pushed = new AtomicReference<>();
        DeviceStateMgr.getInstance().setDeviceLogListener(new DeviceLogListener() {
            @Override
            public void onDeviceLog(LogMessage logMessage) {
                pushed.set(logMessage);
            }
        });
        // The server makes the speaker report a weather turn with the given answer text.
        world.server.sdk().speak(SdkWorld.UDID, NluSamples.mixture(NluSamples.WEATHER, "Light rain tomorrow"));
        assertEquals("Light rain tomorrow", SdkWorld.await(pushed).getTtsAnswer());

        LogReqInfo page = new LogReqInfo();
        page.setUdid(SdkWorld.UDID);
        page.setPageNo(1);
        // Page 1 with size 10 is enough to hold the single turn.
        page.setPageSize(10);
        final AtomicReference<List<LogMessage>> log = new AtomicReference<>();
        final AtomicReference<String> pages = new AtomicReference<>();
        devices.getChatLog(page, new ILogMessageCallback() {
            @Override
            public void onResult(List<LogMessage> logMessages, String pageCount) {
                pages.set(pageCount);
                log.set(logMessages);
            }

            @Override
            public void onFailed(int errorCode) {
                pages.set("failed " + errorCode);
            }
        });
        // The page count comes back as a String, "1" here.
        assertEquals("1", SdkWorld.await(pages));
        // The pushed entry and the first chat-log entry share a log id.
        assertEquals(pushed.get().getLogId(), log.get().get(0).getLogId());

        LogReqInfo feedback = new LogReqInfo();
        feedback.setUdid(SdkWorld.UDID);
        feedback.setLogId(pushed.get().getLogId());
        // Feedback type "2" is sent for that log id; only success is checked.
        feedback.setFeedBackType("2");
        SdkWorld.Result<BsResponse> updated = new SdkWorld.Result<>();
        devices.updateChatLog(feedback, updated);
        updated.ok();

        SdkWorld.Result<BsResponse> reset = new SdkWorld.Result<>();
        devices.resetDeviceData(SdkWorld.UDID, reset);
        reset.ok();
        // Both references are cleared so that the awaits below see the second query's callback,
        // not the first.
        log.set(null);
        pages.set(null);
        devices.getChatLog(page, new ILogMessageCallback() {
            @Override
            public void onResult(List<LogMessage> logMessages, String pageCount) {
                log.set(logMessages);
                pages.set(pageCount);
            }

            @Override
            public void onFailed(int errorCode) {
            }
        });
        // After the reset, the same page query returns "0" pages and no entries.
        assertEquals("0", SdkWorld.await(pages));
        assertTrue(log.get().isEmpty());
    }
}
