/*
 * Drives the phone's Wi-Fi through WifiManager for network set-up and talks HTTP to the speaker.
 * attach registers one receiver for scan, network, supplicant and Wi-Fi state broadcasts.
 * handleBroadcast turns those broadcasts into the subclass hooks, according to the flags scanning,
 * waiting and monitoring that startScan, waitForConnection, connect and startMonitor set. Only one
 * timeout is pending at a time: each new wait replaces the previous one, and a hook that ends a
 * wait removes it. The receiver, the timeouts and scheduled tasks run on the main thread, so the
 * flags are shared there without locking, while request and requestWithParams block and must run
 * off it.
 */
package com.quarinor.speaker.model.confignet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.quarinor.speaker.constants.yanry.WifiSecurity;
import com.quarinor.speaker.helpers.NetConfigHelper;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.model.common.MainHandler;
import com.quarinor.speaker.test.netconfig.log.LogRouter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * The phone's Wi-Fi side of network set-up: turns Wi-Fi on, scans, joins a network and watches
 * the connection through WifiManager broadcasts, and talks HTTP to the speaker while the phone is
 * on the speaker's hotspot. Subclasses decide through the hooks; each wait (Wi-Fi on, scan,
 * connect) ends at its timeout.
 */
public abstract class ApClient {
    /**
     * The speaker's address on its own hotspot. The setting speaker.standin
     * ("127.0.0.1:&lt;httpPort&gt;:...") points it at the stand-in, under /&lt;address&gt;/.
     */
    static final String SPEAKER_ADDRESS = "192.168.43.1:8080";

    private Context context;
    private WifiManager wifiManager;
    private BroadcastReceiver receiver;
    /**
     * True from startScan until results are accepted, an accepted network is joined, Wi-Fi goes
     * off, the timeout fires, or stop is called.
     */
    private boolean scanning;
    /**
     * True while a joined network is awaited; only while it holds can handleBroadcast call
     * onConnectStopped.
     */
    private boolean waiting;
    private boolean monitoring;
    /**
     * Uptime in ms at which monitoring ends; it is checked only when a Wi-Fi broadcast arrives, as
     * no timer is posted for it.
     */
    private long monitorUntil;
    /**
     * Task of enableWifi awaiting WIFI_STATE_ENABLED; it is cleared before it runs, so it runs at
     * most once.
     */
    private Runnable pendingTask;
    /**
     * The single pending timeout, kept so cancelTimeout can remove it; every startTimeout replaces
     * it.
     */
    private Runnable timeoutTask;

    public void init(Context context) {
        attach(context);
    }

    public void attach(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The receiver is registered once, on the application context, so the registration does
        // not depend on the context passed in. A later attach only swaps context and wifiManager,
        // and release unregisters the receiver.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    handleBroadcast(intent);
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            context.getApplicationContext().registerReceiver(receiver, filter);
        }
    }

    public Context getContext() {
        return context;
    }

    private void handleBroadcast(Intent intent) {
        String action = intent.getAction();
        // Expiry is checked first on every broadcast, so onMonitorStopped comes with the first
        // Wi-Fi event after monitorUntil, before that event is handled.
        if (monitoring && SystemClock.uptimeMillis() >= monitorUntil) {
            monitoring = false;
            onMonitorStopped();
        }
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            // Results are offered only while scanning; when they are refused, each later results
            // broadcast is offered again. Accepting them ends only the scan: waiting and its
            // timeout go on, so the connection wait continues.
            if (scanning && checkScanResults(wifiManager.getScanResults())) {
                scanning = false;
                onScanStopped();
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // While monitoring, checkConnectedSsid is asked about every joined network even
            // outside a wait. The final waiting test means only a wait is ended here, so
            // monitoring alone never calls onConnectStopped.
            if ((waiting || monitoring) && info != null && info.isConnected()
                    && checkConnectedSsid(getConnectedSsid()) && waiting) {
                waiting = false;
                scanning = false;
                cancelTimeout();
                onConnectStopped();
            }
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            if (state != null) {
                onSupplicantState(state);
            }
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            // cancelTimeout removes enableWifi's timeout here, so onWifiDisabled does not follow a
            // task that has already run.
            if (state == WifiManager.WIFI_STATE_ENABLED && pendingTask != null) {
                Runnable task = pendingTask;
                pendingTask = null;
                cancelTimeout();
                task.run();
            } else if (state == WifiManager.WIFI_STATE_DISABLED && (waiting || scanning)) {
                waiting = false;
                scanning = false;
                cancelTimeout();
                onWifiDisabled();
            }
        }
    }

    /** The SSID the phone is joined to, without quotes; null when none. */
    public String getConnectedSsid() {
        android.net.wifi.WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // UNKNOWN_SSID is what WifiInfo gives when no name is known; it is treated the same as not
        // being joined.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return null;
        }
        // WifiInfo quotes names it can read as UTF-8, so "Home" in quotes becomes Home. The length
        // test keeps a lone quote character from reaching substring(1, 0), which would throw.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** Runs task once Wi-Fi is on (at once when it is); onWifiDisabled after timeout otherwise. */
    public void enableWifi(long timeout, Runnable task) {
        // When Wi-Fi is already on, the task runs right away on the calling thread and no timeout
        // is set.
        if (wifiManager.isWifiEnabled()) {
            task.run();
        } else {
            pendingTask = task;
            // The task now waits for WIFI_STATE_ENABLED in handleBroadcast; if that broadcast does
            // not come within the timeout, the task is dropped and onWifiDisabled is called.
            wifiManager.setWifiEnabled(true);
            startTimeout(timeout, () -> {
                pendingTask = null;
                onWifiDisabled();
            });
        }
    }

    /** As enableWifi: task runs on the main thread once Wi-Fi is on, within timeout. */
    public void schedule(long timeout, Runnable task) {
        // Posting moves both the Wi-Fi check and the task onto the main thread, where the
        // broadcasts and timeouts that touch the same fields also run.
        InstanceRegistry.getInstance(MainHandler.class).post(() -> enableWifi(timeout, task));
    }

    /**
     * Scans until checkScanResults takes the results, watching the connection meanwhile (the user
     * may join by hand); onConnectTimeout when neither ends it in time.
     */
    public void startScan(long timeout) {
        // Results arrive later through SCAN_RESULTS_AVAILABLE_ACTION; the one timeout set here
        // covers both the scan and the connection wait that follows it.
        scanning = true;
        waiting = true;
        wifiManager.startScan();
        startTimeout(timeout, this::timeOut);
    }

    /**
     * Reports every network the phone joins to checkConnectedSsid for the next timeout ms (also
     * outside a wait), then onMonitorStopped at the first Wi-Fi event after that.
     */
    public void startMonitor(long timeout) {
        monitoring = true;
        // No timer is posted: with uptime 1000 and timeout 60000, monitoring ends at the first
        // Wi-Fi broadcast at or after uptime 61000.
        monitorUntil = saturatedUptime(timeout);
    }

    /** Signal level 0..4 of an RSSI, the levels the Wi-Fi lists show. */
    protected int toSignalLevel(int rssi) {
        return WifiManager.calculateSignalLevel(rssi, 5);
    }

    /** Waits for the phone to join a network that checkConnectedSsid accepts. */
    public void waitForConnection(long timeout) {
        waiting = true;
        // The timeout is set before the current network is checked. If the phone is already on an
        // accepted network, the wait ends at once: onConnectStopped runs before this method
        // returns, and the timeout is removed again.
        startTimeout(timeout, this::timeOut);
        String ssid = getConnectedSsid();
        if (ssid != null && checkConnectedSsid(ssid)) {
            waiting = false;
            cancelTimeout();
            onConnectStopped();
        }
    }

    /**
     * Runs from the handler when a scan or connection wait outlives its timeout; both flags are
     * cleared, so later broadcasts no longer end that wait.
     */
    private void timeOut() {
        scanning = false;
        waiting = false;
        onConnectTimeout();
    }

    public void connect(ScanResult scanResult, String password, long timeout) {
        // The security type is parsed from the scan result's capabilities text.
        connect(scanResult.SSID, scanResult.BSSID, password,
                NetConfigHelper.parseWifiSecurity(scanResult.capabilities), timeout);
    }

    /** Joins the network; checkConnectedSsid decides on arrival, onConnectTimeout at the timeout. */
    public void connect(String ssid, String bssid, String password, WifiSecurity security, long timeout) {
        onApConnecting();
        WifiConfiguration config = NetConfigHelper.buildWifiConfiguration(ssid, bssid, password, security, true);
        // addNetwork gives -1 when the configuration is refused. enableNetwork with true also
        // disables the other saved networks, so the phone moves to this one. Either failure calls
        // onConnectError without starting a wait or a timeout.
        int networkId = wifiManager.addNetwork(config);
        if (networkId == -1 || !wifiManager.enableNetwork(networkId, true)) {
            LogRouter.debugFormat("connect %s fail.", ssid);
            onConnectError();
            return;
        }
        // From here the outcome comes from handleBroadcast (onConnectStopped or onWifiDisabled) or
        // from timeOut.
        waiting = true;
        startTimeout(timeout, this::timeOut);
    }

    private void startTimeout(long timeout, Runnable onTimeout) {
        // Starting a timeout removes the previous one, so, for example, connect during a scan
        // replaces the scan's timeout.
        cancelTimeout();
        timeoutTask = onTimeout;
        InstanceRegistry.getInstance(MainHandler.class).postAtTime(onTimeout, saturatedUptime(timeout));
    }

    /** now + timeout, kept from overflowing (Long.MAX_VALUE: never). */
    private static long saturatedUptime(long timeout) {
        long now = SystemClock.uptimeMillis();
        // With now 1000 and timeout 5000 the result is 6000. A negative timeout gives now, so it
        // fires at once. Timeout Long.MAX_VALUE is capped at Long.MAX_VALUE - 1000, so the sum is
        // Long.MAX_VALUE instead of wrapping negative.
        return now + Math.min(Math.max(0, timeout), Long.MAX_VALUE - now);
    }

    public void cancelTimeout() {
        if (timeoutTask != null) {
            InstanceRegistry.getInstance(MainHandler.class).removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    /** Ends any wait without calling a hook. */
    public void stop() {
        // monitoring is left as it is and ends by itself at the first broadcast after
        // monitorUntil.
        scanning = false;
        waiting = false;
        pendingTask = null;
        cancelTimeout();
    }

    public void release() {
        stop();
        if (receiver != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
            // The receiver is cleared, so a later attach registers a new one.
            receiver = null;
        }
    }

    /** POSTs data (JSON) to the speaker's path; the answer, or null when it is not 200. */
    public String request(String path, String data) throws IOException {
        HttpURLConnection connection = open(path);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            // A null data sends an empty body.
            out.write((data == null ? "" : data).getBytes("UTF-8"));
        }
        return read(connection);
    }

    /** GETs the speaker's path with params as query. */
    public String requestWithParams(String path, Map<String, String> params) throws IOException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Keys and values are form-encoded, so {city: "New York"} becomes ?city=New+York;
                // each further pair is joined with &.
                query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection connection = open(path + query);
        return read(connection);
    }

    private HttpURLConnection open(String path) throws IOException {
        String standin = System.getProperty("speaker.standin");
        String url;
        if (standin != null && !standin.isEmpty()) {
            String[] parts = standin.split(":");
            url = "http://" + parts[0] + ":" + parts[1] + "/" + SPEAKER_ADDRESS + "/" + path;
        } else {
            url = "http://" + SPEAKER_ADDRESS + "/" + path;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each time out after 10 s, which reaches the caller as an
        // IOException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    private static String read(HttpURLConnection connection) throws IOException {
        try {
            // Only 200 counts; any other status, other 2xx codes included, gives null without the
            // body being read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            // disconnect runs on every path, including the null return and exceptions.
            connection.disconnect();
        }
    }

    /** true when the results are taken (the scan ends). */
    protected boolean checkScanResults(List<ScanResult> scanResults) {
        // By default nothing is taken, so a scan ends only by a connection, Wi-Fi going off, or
        // the timeout.
        return false;
    }

    /** true when the joined network is the one waited for (the wait ends). */
    protected boolean checkConnectedSsid(String ssid) {
        // By default no network is accepted, so waits end only when Wi-Fi goes off or the timeout
        // fires.
        return false;
    }

    protected void onApConnecting() {
    }

    protected void onConnectError() {
    }

    protected void onConnectTimeout() {
    }

    protected void onWifiDisabled() {
    }

    protected void onSupplicantState(SupplicantState state) {
    }

    /** A scan ended because checkScanResults took the results. */
    protected void onScanStopped() {
    }

    /** A wait ended because checkConnectedSsid accepted the joined network. */
    protected void onConnectStopped() {
    }

    /** The time given to startMonitor is over. */
    protected void onMonitorStopped() {
    }
}
