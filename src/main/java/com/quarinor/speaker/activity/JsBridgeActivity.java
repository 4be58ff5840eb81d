/*
 * Hosts a web page in an in-app WebView and exposes native features to it through a JavaBridge.
 * initData builds the bridge, configures the WebView, registers named JS handlers, arms a
 * 20-second load timeout and loads the URL from the intent. The WebViewClient callbacks, the
 * timeout task and showErrorAndFinish share the pageFinished flag: the first to set it stops the
 * timeout from later closing the screen. Back presses and page finishes are forwarded to the page
 * as handler calls, so the page decides when to close through its "closePage" handler.
 */
package com.quarinor.speaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import butterknife.BindView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.utils.UrlUtils;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.jsbridge.JSData;
import com.quarinor.speaker.jsbridge.JavaBridge;
import com.quarinor.speaker.jsbridge.JavaCallback;
import com.quarinor.speaker.jsbridge.NativeApi;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

public class JsBridgeActivity extends BaseActivity {

    @BindView(R.id.x5_webview)
    WebView mWebView;

    /**
     * Created in initData before initWebView, because the WebViewClient callbacks call it once
     * loading starts.
     */
    private JavaBridge bridge;
    /**
     * Default target when the intent carries no INTENT_URL. It also serves as the reference host
     * that the "getToken" handler compares against.
     */
    private String url = "https://www.baidu.com/";
    private NativeApi nativeHelper;
    private Handler handler = new Handler();
    /**
     * Set by onPageFinished or showErrorAndFinish. The timeout task only reports an error while
     * this is still false.
     */
    private boolean pageFinished;
    /**
     * Posted for 20000 ms in initData. If no page has finished by then, the screen shows the retry
     * message and closes.
     */
    private Runnable loadTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (pageFinished == false) {
                showErrorAndFinish(getString(R.string.network_error_retry));
            }
        }
    };

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_js_bridge);
    }

    /**
     * Handlers are registered and the timeout is armed before loadIntentUrl starts loading, so
     * page calls during the first load find their handlers.
     */
    @Override
    public void initData() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        bridge = new JavaBridge(this, mWebView, null);
        initWebView();

        nativeHelper = new NativeApi();
        registerJsHandlers();
        handler.postDelayed(loadTimeoutTask, 20000);

        loadIntentUrl();
    }

    /**
     * A null or empty INTENT_URL extra keeps the default url. Otherwise the extra is normalised by
     * UrlUtils.formatUrl before loading.
     */
    public void loadIntentUrl() {
        String urlFromAuth = getIntent().getStringExtra("INTENT_URL");
        if (!TextUtils.isEmpty(urlFromAuth)) {
            url = urlFromAuth;
            url = UrlUtils.formatUrl(url);
        }
        loadUrl(url);
    }

    /**
     * Debugging is only turned on from API 19, the level that added
     * setWebContentsDebuggingEnabled.
     */
    private void initWebView() {
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);// 适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLightTouchEnabled(true);//激活元素
        mWebView.setDownloadListener(new FileDownloadListener());
        mWebView.setWebChromeClient(new CustomWebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {

            // Returning false keeps the URL inside this WebView. Returning true means the activity
            // has handled it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }

                // Only URLs starting with one of the two prefixes from resources load in place.
                // Any other URL goes to the system as an ACTION_VIEW intent, and a failure there
                // is only logged.
                if (url.startsWith(getString(R.string.http_head)) ||
                        url.startsWith(getString(R.string.https_head))) {
                    return false;
                }

                // Otherwise allow the OS to handle it
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtil.log("initWebView exception: " + e);
                }

                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                LogUtil.log("onReceivedError: " + failingUrl);
                showErrorAndFinish(getString(R.string.network_error_retry));
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // The super call runs before the screen is closed with the retry message.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                showErrorAndFinish(getString(R.string.network_error_retry));
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // The loading dialog uses the same 20000 ms span as the load timeout.
                showLoadingDialog(getString(R.string.loading), 20000);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bridge script is injected again on every finished page, because each
                // navigation starts with a fresh JS context. The page is then told it has finished
                // through its "onPageFinish" handler.
                bridge.loadJsBridge(mWebView);
                bridge.callHandler("onPageFinish", "");
                hideLoadingDialog();
                pageFinished = true;
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                // Errors on subresources and favicon requests are ignored. For example, a 404 on
                // an image keeps the page open, while a 500 on the main document shows the server
                // error and closes the screen.
                if (!webResourceRequest.isForMainFrame() || webResourceRequest.getUrl().toString().endsWith("favicon.ico")) // 有的网站会主动请求一个图标
                {
                    return;
                }
                LogUtil.log("onReceivedHttpError: " + webResourceRequest.getUrl() + " * " + webResourceResponse.getStatusCode());
                showErrorAndFinish(getString(R.string.config_net_server_error));
            }
        });
    }


    /**
     * Setting pageFinished first keeps the timeout task from reporting a second error. The WebView
     * is torn down before finish.
     */
    private void showErrorAndFinish(String errMsg){
        pageFinished = true;
        hideLoadingDialog();
        ToastUtil.show(errMsg);
        destroyWebView();
        finish();
    }

    private void loadUrl(String url) {
        LogUtil.log("jsBridgeUrl: " + url);
        mWebView.loadUrl(url);
    }

    /**
     * The activity does not call super here, so back never closes it directly. The page receives
     * "nativeBack" and may answer with "closePage".
     */
    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void onBack() {
        bridge.callHandler("nativeBack");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        destroyWebView();
        super.onDestroy();
        // Pending timeout callbacks are removed so the task cannot run after the activity is
        // destroyed.
        if (handler != null && loadTimeoutTask != null) {
            handler.removeCallbacks(loadTimeoutTask);
        }
    }

    /**
     * Any exception thrown during teardown is printed and swallowed, so finishing still proceeds.
     * This method can run twice, once from showErrorAndFinish and again from onDestroy.
     */
    private void destroyWebView() {
        try {
            if (mWebView != null) {
                mWebView.clearCache(true);
                mWebView.removeAllViews();
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                mWebView.setTag(null);
                mWebView.stopLoading();
                mWebView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each handler replies through callbackSuccess. Passing null sends no payload, while a
     * JavaCallback carries a code, a message and an optional field.
     */
    private void registerJsHandlers() {
        bridge.registerHandler("toast", new JavaBridge.JsHandler() {
            @Override
            public void handle(final JSData data, final JavaBridge.JsCallback callback) {
                nativeHelper.showToast(data.getMessage());
                bridge.callbackSuccess(callback, null);
            }
        });

        bridge.registerHandler("toastLong", new JavaBridge.JsHandler() {
            @Override
            public void handle(final JSData data, final JavaBridge.JsCallback callback) {
                nativeHelper.showLongToast(data.getMessage());
                bridge.callbackSuccess(callback, null);
            }
        });

        bridge.registerHandler("showLoading", new JavaBridge.JsHandler() {
            @Override
            public void handle(final JSData data, final JavaBridge.JsCallback callback) {
                showLoadingDialog(data.getMessage(), data.getShowTime());
                bridge.callbackSuccess(callback, null);

            }
        });

        bridge.registerHandler("hideLoading", new JavaBridge.JsHandler() {
            @Override
            public void handle(JSData data, JavaBridge.JsCallback callback) {
                hideLoadingDialog();
                bridge.callbackSuccess(callback, null);
            }
        });

        // The callback is sent before finish so the page gets its reply before the activity goes
        // away.
        bridge.registerHandler("closePage", new JavaBridge.JsHandler() {
            @Override
            public void handle(JSData data, JavaBridge.JsCallback callback) {
                bridge.callbackSuccess(callback, null);
                finish();
            }
        });

        // The network type string from NativeApi is returned with code 0 and "success".
        bridge.registerHandler("getNetType", new JavaBridge.JsHandler() {
            @Override
            public void handle(JSData data, JavaBridge.JsCallback callback) {
                String jsonData = nativeHelper.getNetType();
                JavaCallback javaCallback = new JavaCallback(0, "success");
                javaCallback.setNetType(jsonData);
                bridge.callbackSuccess(callback, javaCallback);
            }
        });
        bridge.registerHandler("getToken", new JavaBridge.JsHandler() {
            @Override
            public void handle(JSData data, JavaBridge.JsCallback callback) {
                // Only the pages of the host this screen was opened for get the token.
                if (!UrlUtils.isSameHost(url, mWebView.getUrl())) {
                    bridge.callbackSuccess(callback, new JavaCallback(-1, "forbidden"));
                    return;
                }
                String accessToken = nativeHelper.getToken();
                JavaCallback javaCallback = new JavaCallback(0, "success");
                javaCallback.setAccessToken(accessToken);
                bridge.callbackSuccess(callback, javaCallback);
            }
        });
        bridge.registerHandler("putData", new JavaBridge.JsHandler() {
            @Override
            public void handle(JSData data, JavaBridge.JsCallback callback) {
                // Shows the oAuthToken field from the page's data as a toast and replies with no
                // payload.
                ToastUtil.show("oAuthToken: " + data.getoAuthToken());
                bridge.callbackSuccess(callback, null);
            }
        });
    }

    /**
     * Download requests are passed to the system as an ACTION_VIEW intent on the download URL. The
     * other arguments are ignored.
     */
    private class FileDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
            Uri uri = Uri.parse(s);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            // The page title becomes the activity's title text.
            super.onReceivedTitle(webView, s);
            setTitleText(s);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
            return super.onJsConfirm(webView, s, s1, jsResult);
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            return super.onJsAlert(webView, url, message, jsResult);
        }

        /**
         * Every prompt() is cancelled and reported as handled, so no prompt dialog is ever shown.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            result.cancel();
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Page console output goes to the app log before default handling.
            LogUtil.log(consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }
    }

}
