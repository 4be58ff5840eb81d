/*
 * Checks how the SDK talks to its servers through a StandInServer: what a request envelope
 * carries, how replies are read, and how failures and user-centre answers become callback codes.
 * Each test signs in through SdkWorld and stops it when done. Results arrive on the main looper,
 * so every wait goes through SdkWorld.await.
 */
package com.altemex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.altemex.lib.common.ICommonCallback;
import com.altemex.lib.msgcenter.bean.BaseInfo;
import com.altemex.lib.msgcenter.bean.DeviceStatus;
import com.altemex.lib.net.HttpCallBack;
import com.altemex.lib.net.HttpUtils;
import com.altemex.lib.net.code.ResultCode;
import com.altemex.lib.time.bean.NoteInfo;
import com.altemex.lib.usercenter.RequestProtocolFactory;
import com.altemex.lib.usercenter.TokenManger;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;
import com.altemex.lib.utils.JsonTool;
import com.altemex.lib.utils.UserSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    @Test
    public void envelopeCarriesTheSignedInTokenAndRepliesAreReadFromControlInfo() throws Exception {
        SdkWorld world = SdkWorld.signedIn();
        // Stopped before the checks; the client id and token they expect are read back from the
        // SDK's own state after sign-in.
        world.stop();
        BaseInfo device = new BaseInfo();
        device.setUdid("u-1");
        JsonObject sent = new JsonParser().parse(JsonTool.toJson(
                RequestProtocolFactory.buildRequestContent("music", "getMusicStatus", device))).getAsJsonObject();
        assertEquals("music", sent.get("businessType").getAsString());
        assertEquals("getMusicStatus", sent.get("command").getAsString());
        assertEquals("u-1", sent.getAsJsonObject("data").get("udid").getAsString());
        // The tcl block must carry the same client id and access token the SDK holds, so the
        // envelope is matched against them rather than against fixed strings.
        assertEquals(UserSpUtil.getClientId(), sent.getAsJsonObject("tcl").get("clientId").getAsString());
        assertEquals(TokenManger.getInstance().getAccessToken(), sent.getAsJsonObject("tcl").get("token").getAsString());

        BsResponse reply = JsonTool.fromJson("{\"status\":\"0\",\"controlInfo\":{\"udid\":\"u-1\",\"online\":true,"
                + "\"info\":[{\"id\":\"n-1\",\"msg\":\"buy milk\"}]}}", BsResponse.class);
        // getEntity reads controlInfo as the given class, and getEntityListInfo reads its info
        // array as a list of notes.
        assertTrue(((DeviceStatus) reply.getEntity(DeviceStatus.class)).getOnline());
        List<NoteInfo> notes = (List<NoteInfo>) reply.getEntityListInfo(new TypeToken<List<NoteInfo>>() {
        }.getType());
        assertEquals("n-1", notes.get(0).getNoteId());
        // Without controlInfo there is nothing to read, so getEntity gives null.
        assertNull(JsonTool.<BsResponse>fromJson("{\"status\":\"0\"}", BsResponse.class).getEntity(DeviceStatus.class));
    }

    @Test
    public void failedRequestsReachTheCallerAsCodes() throws Exception {
        SdkWorld world = SdkWorld.signedIn();
        String url = "http://203.0.113.10:19999/music/getStatus";
        // an envelope the server cannot read: its HTTP status
        AtomicReference<Integer> rejected = new AtomicReference<>();
        // The server is still running here, so the 400 comes from the server itself rather than
        // from the transport.
        HttpUtils.postJsonRequest("rules", url, "not an envelope", failure(rejected));
        assertEquals(400, (int) SdkWorld.await(rejected));
        // Stopping the server before the second call is what makes the connection fail.
        world.stop();
        // nobody listening: NET_ERROR
        AtomicReference<Integer> refused = new AtomicReference<>();
        HttpUtils.postJsonRequest("rules", url, new BaseInfo(), failure(refused));
        assertEquals(ResultCode.NET_ERROR, (int) SdkWorld.await(refused));
    }

    @Test
    public void userCentreAnswersAreMappedToTheSdkCodes() throws Exception {
        SdkWorld world = SdkWorld.signedIn();
        try {
            final AtomicReference<Integer> logout = new AtomicReference<>();
            UnisAccountAssistant.getInstance().setLogoutListener(new ICommonCallback() {
                @Override
                public void onResult(int stateCode) {
                    logout.set(stateCode);
                }
            });
            UnisAccountAssistant.getInstance().exitUserCenter(this);
            assertEquals(2000, (int) SdkWorld.await(logout));
            // signed out: the same token is refused, and anything but uc_0000 is -9999
            logout.set(null);
            UnisAccountAssistant.getInstance().exitUserCenter(this);
            assertEquals(-9999, (int) SdkWorld.await(logout));
            final AtomicReference<Integer> login = new AtomicReference<>();
            ICommonCallback callback = new ICommonCallback() {
                @Override
                public void onResult(int stateCode) {
                    login.set(stateCode);
                }
            };
            // The login callback is registered only for bindAccount and removed afterwards, so
            // later tests do not hear it.
            UnisAccountAssistant.getInstance().setCallBack(callback);
            // no third-party token: the login server refuses the parameters (tpls_0003)
            UnisAccountAssistant.getInstance().bindAccount(this, 7, "client-2", "", null);
            assertEquals(-3000, (int) SdkWorld.await(login));
            UnisAccountAssistant.getInstance().removeCallBack(callback);

        } finally {
            // Placed in finally so the channel and server close even when an assertion fails.
            world.stop();
        }
    }

    /**
     * onSuccess stores Integer.MIN_VALUE because any value ends await's wait; since it cannot
     * equal an expected code, an unexpected success fails the assert at once instead of timing
     * out.
     */
    private static HttpCallBack failure(final AtomicReference<Integer> code) {
        return new HttpCallBack() {
            @Override
            public void onSuccess(BsResponse bsResponse) {
                code.set(Integer.MIN_VALUE);
            }

            @Override
            public void onFail(int failure, String message) {
                code.set(failure);
            }
        };
    }
}
