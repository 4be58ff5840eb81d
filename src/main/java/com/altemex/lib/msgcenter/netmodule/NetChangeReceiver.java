/*
 * A single shared broadcast receiver that passes the device's custom wifi broadcasts for
 * connected, disconnected and connecting on to registered listeners. Adding a listener registers
 * the receiver with the system the first time only, using that first Context. The same context is
 * kept and later used to unregister. Listeners live in a copy-on-write list, so each dispatch loop
 * walks a snapshot even if listeners are added or removed during a callback.
 */
package com.altemex.lib.msgcenter.netmodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.altemex.lib.utils.LogMgr;
import com.altemex.lib.utils.NetUtils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "NetChangeReceiver";

    /**
     * Makes registration happen only once across many listeners, and makes unregistering do
     * nothing when the receiver is not registered.
     */
    private boolean isRegistedReveiver = false;

    /**
     * The context saved at first registration; removeStateListener unregisters through this one,
     * not through any later caller's context.
     */
    private Context context;

    public static interface NetStateListener {
        void onNetConnected();

        void onNetConnecting();

        void onNetDisconnected();
    }

    private CopyOnWriteArrayList<NetStateListener> netStateListeners;

    private Iterator<NetStateListener> netStateListenerIterator;

    private NetChangeReceiver() {
        netStateListeners = new CopyOnWriteArrayList<NetStateListener>();
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and the JVM's
     * class initialization makes that happen only once.
     */
    private static final class NetStateReceiverFactory {
        public static NetChangeReceiver instance = new NetChangeReceiver();
    }

    public static NetChangeReceiver getInstance() {
        return NetStateReceiverFactory.instance;
    }

    public void addStateListener(Context context, NetStateListener listener) {
        if (netStateListeners != null) {
            netStateListeners.add(listener);
        }
        registerNetStateReceiver(context);
    }

    //主动请求网络状态变化
    public void registerCheckNetState(Context context, NetStateListener listener) {
        if (netStateListeners != null) {
            netStateListeners.add(listener);
        }
        registerNetStateReceiver(context);
        if (NetUtils.isNetworkConnected(context)) {
            listener.onNetConnected();
        }
    }

    /**
     * Removing alone leaves the receiver registered; passing isUnregister as true stops broadcasts
     * for every remaining listener too, since they share one receiver.
     */
    public void removeStateListener(NetStateListener listener, boolean isUnregister) {
        if (netStateListeners.contains(listener)) {
            netStateListeners.remove(listener);
        }
        if (isUnregister) {
            unregisterNetStateReceiver(this.context);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        LogMgr.d(TAG, "NetChangeReceiver OnReceiver action:" + action);
        // Each recognized action calls the matching method on every listener in the order they
        // were added; any other action is only logged.
        if ("com.device.wifi.connected".equals(action)) {
            for (netStateListenerIterator = netStateListeners
                    .listIterator(); netStateListenerIterator.hasNext(); ) {
                LogMgr.d(TAG, "NetChangeReceiver OnReceiver Connected");
                netStateListenerIterator.next().onNetConnected();
            }
        } else if ("com.device.wifi.disconnected".equals(action)) {
            for (netStateListenerIterator = netStateListeners
                    .listIterator(); netStateListenerIterator.hasNext(); ) {
                LogMgr.d(TAG, "NetChangeReceiver OnReceiver Disconnected");
                netStateListenerIterator.next().onNetDisconnected();
            }
        } else if ("com.device.wifi.connecting".equals(action)) {
            for (netStateListenerIterator = netStateListeners
                    .listIterator(); netStateListenerIterator.hasNext(); ) {
                LogMgr.d(TAG, "NetChangeReceiver OnReceiver Connecting");
                netStateListenerIterator.next().onNetConnecting();
            }
        }
    }

    private void registerNetStateReceiver(Context context) {
        if (isRegistedReveiver) {
            return;
        }

        this.context = context;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.device.wifi.connected");
        intentFilter.addAction("com.device.wifi.disconnected");
        intentFilter.addAction("com.device.wifi.connecting");
        context.registerReceiver(this, intentFilter);
        isRegistedReveiver = true;
    }

    private void unregisterNetStateReceiver(Context context) {
        if (!isRegistedReveiver) {
            return;
        }
        context.unregisterReceiver(this);
        isRegistedReveiver = false;
    }
}
