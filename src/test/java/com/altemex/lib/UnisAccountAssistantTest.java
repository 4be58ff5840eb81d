/*
 * Drives the account assistant end to end against the server that SdkWorld starts, already signed
 * in with a speaker: it opens the message channel and signs out, and it refreshes the access token
 * when the network comes back. setUp registers an MQTT state listener before any test acts, so the
 * first connect or failure lands in mqtt. tearDown stops the world so each test starts from a new
 * one.
 */
package com.altemex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.altemex.lib.common.ICommonCallback;
import com.altemex.lib.listener.IMqttStateListener;
import com.altemex.lib.msgcenter.DataChannelManager;
import com.altemex.lib.msgcenter.netmodule.NetChangeReceiver;
import com.altemex.lib.usercenter.TokenManger;
import com.altemex.lib.utils.GlobalConstant;
import com.altemex.lib.utils.UserSpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UnisAccountAssistantTest {
    private SdkWorld world;

    /**
     * Holds the last MQTT state the listener saw, "connected" or "failed". Disconnects are
     * ignored, so a later drop does not overwrite it.
     */
    private final AtomicReference<String> mqtt = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        world = SdkWorld.signedIn().withSpeaker();
        DataChannelManager.getDataChannelManager(world.app).setMqttStateChangeListener(new IMqttStateListener() {
            @Override
            public void onMqttConnect() {
                mqtt.set("connected");
            }

            @Override
            public void onMqttConnectFailed() {
                mqtt.set("failed");
            }

            @Override
            public void onMqttDisConnected() {
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        world.stop();
    }

    @Test
    public void signedInUserOpensTheMessageChannelAndSignsOut() throws Exception {
        assertTrue(UserSpUtil.getFlushToken(world.app) != null);
        // Reports sent during setup are cleared, so reports.get(0) below is the first one sent
        // after the channel opens.
        world.server.sdk().reports.clear();
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Asking for permissions on a real activity is what starts the channel here. The assert
        // below reads the state the listener then records.
        UnisAccountAssistant.getInstance().requestApplicationPermission(activity);
        assertEquals("connected", SdkWorld.await(mqtt));
        // the client announces itself online on its c2s topic
        SdkWorld.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return world.server.sdk().reports.size() > 0;
            }
        });
        assertTrue(world.server.sdk().reports.get(0).contains("eventType"));

        final AtomicReference<Integer> logout = new AtomicReference<>();
        UnisAccountAssistant.getInstance().setLogoutListener(new ICommonCallback() {
            @Override
            public void onResult(int stateCode) {
                logout.set(stateCode);
            }
        });
        UnisAccountAssistant.getInstance().exitUserCenter(this);
        // The logout listener is set before exitUserCenter so its callback cannot be missed. The
        // test expects state code 2000.
        assertEquals(2000, (int) SdkWorld.await(logout));
    }

    @Test
    public void networkComingBackRefreshesTheAccessTokenBeforeItExpires() throws Exception {
        final TokenManger tokens = TokenManger.getInstance();
        final String first = tokens.getAccessToken();
        // A disconnect is sent first so that the later connect reads as the network coming back.
        NetChangeReceiver.getInstance().onReceive(world.app, new Intent("com.device.wifi.disconnected"));
        // one second more than the hour the refresh keeps in hand
        UserSpUtil.setAccessTokenValidTime(3601);
        NetChangeReceiver.getInstance().onReceive(world.app, new Intent("com.device.wifi.connected"));
        SdkWorld.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll moves the main looper clock on by one second and runs tasks that were
                // due in it, so a refresh posted with a delay still fires inside the wait.
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                return !first.equals(tokens.getAccessToken()) && UserSpUtil.getAccessTokenValidTime() == 7200;
            }
        });
        assertNotEquals(first, tokens.getAccessToken());
        assertEquals(7200, UserSpUtil.getAccessTokenValidTime());
        // The SDK's global context must be the test application that SdkWorld set up.
        assertEquals(GlobalConstant.getContext(), world.app);
    }
}
