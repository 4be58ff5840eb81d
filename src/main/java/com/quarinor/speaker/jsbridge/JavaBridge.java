/*
 * The page side is a script string evaluated into each loaded page, and the native side is an
 * object exposed under INTERFACE_NAME; the two exchange JSON. Handlers must be registered before a
 * page calls them. Calls from the page are moved to the main thread, and answers go back by
 * evaluating script in whichever web view was given.
 */
package com.quarinor.speaker.jsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.quarinor.speaker.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Two-way bridge between a page and the app, on either web view (the X5 one or android.webkit's).
 * <p>
 * The page calls {@code window.JsBridge.callHandler(name, data, callback)}: the call reaches the
 * native handler registered under name as a JSON message {handlerName, callbackId, data}; the handler
 * answers with {@link #callbackSuccess}, which runs the page's callback with the answer. The app calls
 * the page's handlers (registered with {@code window.JsBridge.registerHandler(name, fn)}) with
 * {@link #callHandler}. {@link #loadJsBridge} puts the page side into the loaded page.
 */
public class JavaBridge {
    /** The name under which the page reaches the app. */
    public static final String INTERFACE_NAME = "NativeBridge";

    /**
     * Returns early when window.JsBridge already exists, so loading it twice keeps the pending
     * callbacks and handlers. Callback ids count up as cb_1, cb_2 and so on. A call without a
     * callback sends a null id, and missing data is sent as {}. Once set up, it fires a
     * JsBridgeReady event on document.
     */
    private static final String BRIDGE_JS = "(function(){if(window.JsBridge){return;}"
            + "var handlers={},callbacks={},seq=0;"
            + "window.JsBridge={"
            + "callHandler:function(name,data,callback){var id=null;"
            + "if(callback){id='cb_'+(++seq);callbacks[id]=callback;}"
            + INTERFACE_NAME + ".send(JSON.stringify({handlerName:name,callbackId:id,data:data||{}}));},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "_onCallback:function(id,result){var cb=callbacks[id];if(cb){delete callbacks[id];cb(result);}},"
            + "_onNative:function(name,data){var h=handlers[name];if(h){h(data);}}};"
            + "document.dispatchEvent(new Event('JsBridgeReady'));})();";

    /**
     * Gets the call's data and the callback to pass to callbackSuccess, and runs on the main
     * thread.
     */
    public interface JsHandler {
        void handle(JSData data, JsCallback callback);
    }

    /** The page's callback waiting for a handler's answer; without one the answer is dropped. */
    public static class JsCallback {
        private final String callbackId;

        JsCallback(String callbackId) {
            this.callbackId = callbackId;
        }
    }

    /**
     * Gson fills these by field name, so the names must match the keys the script sends.
     */
    private static class Message {
        String handlerName;
        String callbackId;
        JSData data;
    }

    private final Activity activity;
    private final com.tencent.smtt.sdk.WebView x5WebView;
    private final WebView webView;
    /**
     * One handler per name; a second registration under the same name replaces the first.
     */
    private final Map<String, JsHandler> handlers = new HashMap<>();
    private final Gson gson = new Gson();

    /** One of the two web views is given, the other is null. */
    public JavaBridge(Activity activity, com.tencent.smtt.sdk.WebView x5WebView, WebView webView) {
        this.activity = activity;
        this.x5WebView = x5WebView;
        this.webView = webView;
        // Only methods marked @JavascriptInterface can be reached from the page, so send is the
        // single entry point.
        Object face = new Object() {
            @JavascriptInterface
            public void send(String message) {
                receive(message);
            }
        };
        if (x5WebView != null) {
            x5WebView.addJavascriptInterface(face, INTERFACE_NAME);
        } else {
            webView.addJavascriptInterface(face, INTERFACE_NAME);
        }
    }

    public void registerHandler(String name, JsHandler handler) {
        handlers.put(name, handler);
    }

    /** A message from the page (on the web view's own thread): run its handler on the main thread. */
    void receive(String json) {
        final Message message;
        try {
            // Gson returns null for empty input, which is handled below together with the
            // unknown-handler case.
            message = gson.fromJson(json, Message.class);
        } catch (RuntimeException e) {
            LogUtil.log("JsBridge: unreadable message " + json);
            return;
        }
        // An unknown handlerName is logged and dropped, so the page's callback, if any, is never
        // answered.
        final JsHandler handler = message == null ? null : handlers.get(message.handlerName);
        if (handler == null) {
            LogUtil.log("JsBridge: no handler for " + json);
            return;
        }
        // The handler runs later on the main thread, so it may touch views; receive itself returns
        // at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A message without data gets an empty JSData, so handlers never see null.
                handler.handle(message.data != null ? message.data : new JSData(),
                        new JsCallback(message.callbackId));
            }
        });
    }

    /** Answers the page's callback; a null answer is {code: 0, msg: "success"}. */
    public void callbackSuccess(JsCallback callback, JavaCallback result) {
        // A null callbackId means the page passed no callback, so there is nobody to answer.
        if (callback == null || callback.callbackId == null) {
            return;
        }
        if (result == null) {
            result = new JavaCallback(0, "success");
        }
        // gson.toJson turns the id into a quoted, escaped string literal and the answer into an
        // object literal; the window.JsBridge&& guard skips the call without an error when the
        // page side is not loaded.
        evaluate("window.JsBridge&&window.JsBridge._onCallback(" + gson.toJson(callback.callbackId) + ","
                + gson.toJson(result) + ");");
    }

    public void callHandler(String name) {
        callHandler(name, "");
    }

    /** Calls the page's handler name with data (a string); nothing happens when the page has none. */
    public void callHandler(String name, String data) {
        // Same guard and quoting as callbackSuccess; the data reaches the page's handler as a
        // string and is not parsed.
        evaluate("window.JsBridge&&window.JsBridge._onNative(" + gson.toJson(name) + "," + gson.toJson(data)
                + ");");
    }

    /**
     * Needed on every new page load, since the script lives in the page; until then the page has
     * no window.JsBridge.
     */
    public void loadJsBridge(com.tencent.smtt.sdk.WebView view) {
        view.evaluateJavascript(BRIDGE_JS, null);
    }

    public void loadJsBridge(WebView view) {
        view.evaluateJavascript(BRIDGE_JS, null);
    }

    private void evaluate(String script) {
        if (x5WebView != null) {
            x5WebView.evaluateJavascript(script, null);
        } else {
            webView.evaluateJavascript(script, null);
        }
    }
}
