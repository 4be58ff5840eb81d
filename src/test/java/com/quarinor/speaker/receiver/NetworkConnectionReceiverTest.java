/*
 * Checks that connectivity broadcasts become NetworkStatusChangeEvent posts on the default
 * EventBus, one per change in Wi-Fi state rather than one per broadcast. The test registers itself
 * as a subscriber, and onEvent records each event's flag. Each broadcast call sets the shadow
 * ConnectivityManager's Wi-Fi info, clears the mobile info, sends CONNECTIVITY_ACTION and drains
 * the main looper. Five broadcasts that include two repeats must therefore produce exactly three
 * events.
 */
package com.quarinor.speaker.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.quarinor.speaker.event.NetworkStatusChangeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Connectivity broadcasts, delivered to the receiver the manifest registers, become the
 * NetworkStatusChangeEvent that screens subscribe to, once per change.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkConnectionReceiverTest {
    /**
     * Flags are kept in arrival order, because the assertion compares the whole list and not just
     * a count.
     */
    private final List<Boolean> events = new ArrayList<>();

    @Subscribe
    public void onEvent(NetworkStatusChangeEvent event) {
        // Runs for every post of this event type while this instance is registered on the default
        // bus.
        events.add(event.getNetworkIsAble());
    }

    private void broadcast(Context context, boolean wifiUp) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = wifiUp ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                wifiUp ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
        // Clearing the mobile entry leaves Wi-Fi as the only source of state, so wifiUp alone
        // decides the flag that the event carries.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Draining here delivers the broadcast and anything it posts to the main thread before the
        // next call changes the network info. Without it, deliveries could see a later state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityChangesBecomeNetworkEventsOncePerChange() {
        Context context = RuntimeEnvironment.getApplication();
        // The default bus is shared by the whole process. Unregistering in finally keeps this
        // instance from receiving events after the test, even when a broadcast throws.
        EventBus.getDefault().register(this);
        try {
            broadcast(context, true);
            broadcast(context, true);
            broadcast(context, false);
            broadcast(context, false);
            broadcast(context, true);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Trace: up gives true; the second up is a repeat and is dropped; down gives false; the
        // second down is dropped; up gives true.
        List<Boolean> expected = new ArrayList<>();
        expected.add(true);
        expected.add(false);
        expected.add(true);
        assertEquals(expected, events);
    }
}
