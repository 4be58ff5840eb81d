/*
 * Serves a bridge test page from a StandInServer started for each test and opens WebViewActivity
 * or JsBridgeActivity on it through the INTENT_URL extra. Robolectric runs no script, so the test
 * acts as the page: it calls the send method of the "NativeBridge" JavaScript interface with JSON
 * messages and reads the app's replies from the last evaluated JavaScript. Replies to calls that
 * carry a callbackId come back as _onCallback, and app-side events such as page finish and back
 * reach the page as _onNative. Page-load events are fired by hand through the view's WebViewClient
 * and WebChromeClient. Each screen runs its full lifecycle through an ActivityController and is
 * destroyed at the end of its test.
 */
package com.quarinor.speaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.manager.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import standin.StandInServer;
import standin.WebPages;

/**
 * The web page screens load the INTENT_URL they are given (the stand-in's test page) and
 * answer the page's bridge calls; the X5 screen goes through the X5 stand-in to android.webkit.
 * Under Robolectric no script runs: the test plays the page's side of the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {
    /**
     * Started in setUp and stopped in tearDown, so every test gets its own server on its own port.
     */
    private StandInServer server;
    private String pageUrl;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // The host written here is the one each screen is opened for;
        // aPageOfAnotherHostGetsNoToken reaches the same server under a different host name to get
        // a cross-host page.
        pageUrl = "http://127.0.0.1:" + server.httpPort() + WebPages.BRIDGE_PAGE;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent intent(Class<?> screen, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("INTENT_URL", url);
    }

    /** The page calling the app: what window.JsBridge.callHandler sends. */
    private static void pageSends(ShadowWebView web, String json) throws Exception {
        // Looks up the object the screen registered under "NativeBridge" and calls its
        // send(String) by reflection; setAccessible lets the call go through even when the
        // interface's class is not public.
        Object face = web.getJavascriptInterface("NativeBridge");
        Method send = face.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(face, json);
        // The handler's work, such as a toast or the reply script, can be posted, so the main
        // looper is drained before the caller reads results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String fetch(String url) throws Exception {
        // Fails unless the server answers 200 for this URL.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        // The "\\A" delimiter makes the Scanner return the whole body as one token; an empty body
        // would make next throw.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    @Test
    public void webViewScreenLoadsThePageAndAnswersItsBridgeCalls() throws Exception {
        // The token is stored before the screen is built, so the getToken reply can carry it.
        AccountManager.getInstance().putString(AccountManager.ACCESS_TOKEN, "tok-1");
        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class,
                intent(WebViewActivity.class, pageUrl)).setup();
        WebView view = c.get().findViewById(R.id.wv);
        ShadowWebView web = shadowOf(view);
        assertEquals(pageUrl, web.getLastLoadedUrl());
        // Checks that the served page really makes the getToken call that the test plays later.
        assertTrue(fetch(pageUrl).contains("JsBridge.callHandler('getToken'"));

        // No real load happens, so the finish event is fired by hand; the screen must then tell
        // the page with _onNative("onPageFinish", ...).
        web.getWebViewClient().onPageFinished(view, pageUrl);
        assertTrue(web.getLastEvaluatedJavascript().contains("_onNative(\"onPageFinish\""));

        // A known handler with callbackId cb_1 must both act, here by showing the toast, and reply
        // with code 0 under that same id.
        pageSends(web, "{\"handlerName\":\"toast\",\"callbackId\":\"cb_1\",\"data\":{\"message\":\"bridge ready\"}}");
        assertEquals("bridge ready", ShadowToast.getTextOfLatestToast());
        assertTrue(web.getLastEvaluatedJavascript().contains("_onCallback(\"cb_1\",{\"code\":0,\"msg\":\"success\"})"));

        // The page is on the host the screen was opened for, so the reply carries the stored
        // token.
        pageSends(web, "{\"handlerName\":\"getToken\",\"callbackId\":\"cb_2\",\"data\":{}}");
        assertTrue(web.getLastEvaluatedJavascript().contains("\"accessToken\":\"tok-1\""));

        web.getWebChromeClient().onReceivedTitle(view, "Bridge test");
        assertEquals("Bridge test", ((TextView) c.get().findViewById(R.id.tv_title)).getText().toString());

        // Back is not handled by finishing: it is passed to the page as nativeBack, and the screen
        // closes only when the page answers with closePage, whose callbackId here is null.
        c.get().onBackPressed();
        assertTrue(web.getLastEvaluatedJavascript().contains("_onNative(\"nativeBack\""));
        pageSends(web, "{\"handlerName\":\"closePage\",\"callbackId\":null,\"data\":{}}");
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void x5ScreenGoesThroughTheStandInToAndroidWebkit() throws Exception {
        ActivityController<JsBridgeActivity> c = Robolectric.buildActivity(JsBridgeActivity.class,
                intent(JsBridgeActivity.class, pageUrl)).setup();
        // The view under R.id.x5_webview wraps an android.webkit.WebView that getView exposes, and
        // Robolectric's ShadowWebView can only act on that inner view.
        com.tencent.smtt.sdk.WebView x5 = c.get().findViewById(R.id.x5_webview);
        WebView view = x5.getView();
        ShadowWebView web = shadowOf(view);
        assertEquals(pageUrl, web.getLastLoadedUrl());

        web.getWebViewClient().onPageFinished(view, pageUrl);
        assertTrue(web.getLastEvaluatedJavascript().contains("_onNative(\"onPageFinish\""));
        // Marks Wi-Fi as the connected active network before the page asks, so the getNetType
        // reply must report "WIFI".
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        pageSends(web, "{\"handlerName\":\"getNetType\",\"callbackId\":\"cb_1\",\"data\":{}}");
        String answer = web.getLastEvaluatedJavascript();
        // Passing the reply as the message shows the whole script when the assertion fails.
        assertTrue(answer, answer.contains("_onCallback(\"cb_1\",{\"code\":0,\"msg\":\"success\",\"netType\":\"WIFI\"})"));
        // This closePage has no callbackId key at all, yet it must still close the screen.
        pageSends(web, "{\"handlerName\":\"closePage\",\"data\":{}}");
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    /** Both screens hand the token only to the pages of the host they were opened for. */
    @Test
    public void aPageOfAnotherHostGetsNoToken() throws Exception {
        AccountManager.getInstance().putString(AccountManager.ACCESS_TOKEN, "tok-1");
        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class,
                intent(WebViewActivity.class, pageUrl)).setup();
        ActivityController<JsBridgeActivity> x5 = Robolectric.buildActivity(JsBridgeActivity.class,
                intent(JsBridgeActivity.class, pageUrl)).setup();
        WebView x5View = ((com.tencent.smtt.sdk.WebView) x5.get().findViewById(R.id.x5_webview)).getView();
        // Runs the same check on both screens: each loads the same port and page under "localhost"
        // rather than the host it was opened for, so only the host name differs.
        for (WebView view : new WebView[]{c.get().findViewById(R.id.wv), x5View}) {
            // the page follows a link to another host
            view.loadUrl("http://localhost:" + server.httpPort() + WebPages.BRIDGE_PAGE);
            ShadowWebView web = shadowOf(view);
            pageSends(web, "{\"handlerName\":\"getToken\",\"callbackId\":\"cb_1\",\"data\":{}}");
            String answer = web.getLastEvaluatedJavascript();
            // A cross-host getToken must get a reply with code -1 and must never contain the
            // stored token.
            assertTrue(answer, answer.contains("\"code\":-1") && !answer.contains("tok-1"));
        }
        c.pause().stop().destroy();
        x5.pause().stop().destroy();
    }

    /** Rules of the bridge: unknown handlers and calls without a callback get no answer. */
    @Test
    public void bridgeIgnoresUnknownHandlersAndAnswersOnlyCallsWithACallback() throws Exception {
        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class,
                intent(WebViewActivity.class, pageUrl)).setup();
        WebView view = c.get().findViewById(R.id.wv);
        ShadowWebView web = shadowOf(view);
        web.getWebViewClient().onPageFinished(view, pageUrl);
        // Snapshot taken after the page-finish event, so any reply to the three messages below
        // would replace it.
        String before = web.getLastEvaluatedJavascript();

        // The three messages are an unknown handler that has a callback, a known handler with no
        // callbackId, and text that is not JSON; none may produce script or close the screen.
        pageSends(web, "{\"handlerName\":\"noSuchHandler\",\"callbackId\":\"cb_9\",\"data\":{}}");
        pageSends(web, "{\"handlerName\":\"hideLoading\",\"data\":{}}");
        pageSends(web, "not json");
        assertEquals(before, web.getLastEvaluatedJavascript());
        assertFalse(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    /** A page the server does not have: the screen says so and closes. */
    @Test
    public void httpErrorOfThePageClosesTheScreen() {
        // A path the server does not serve, so a real load would get an HTTP error.
        String missing = "http://127.0.0.1:" + server.httpPort() + WebPages.PATH + "missing.html";
        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class,
                intent(WebViewActivity.class, missing)).setup();
        WebView view = c.get().findViewById(R.id.wv);
        ShadowWebView web = shadowOf(view);
        // WebResourceRequest is an interface, so the test builds a main-frame GET for the missing
        // URL in order to fire the error callback.
        android.webkit.WebResourceRequest request = new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(missing); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
        // A 404 with an empty body must make the screen show config_net_server_error and finish.
        web.getWebViewClient().onReceivedHttpError(view, request,
                new android.webkit.WebResourceResponse("text/html", "utf-8", 404, "Not Found", null,
                        new java.io.ByteArrayInputStream(new byte[0])));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.config_net_server_error),
                ShadowToast.getTextOfLatestToast());
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }
}
