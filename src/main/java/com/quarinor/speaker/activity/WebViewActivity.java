/*
 * Hosts a full-screen WebView whose page talks to Java through a JavaBridge. initView wires the
 * bridge, WebView settings and JS handlers, starts a 20-second timeout and then loads the URL from
 * the launching intent. WebViewClient callbacks drive the page lifecycle: any main-frame, SSL or
 * network error, or a page that has not finished before the timeout, shows a toast and closes the
 * screen. The pageLoaded flag is shared between those callbacks and the timeout so that only the
 * first outcome counts.
 */
package com.quarinor.speaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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

import org.greenrobot.eventbus.EventBus;

/**
 * 运用WebView加载以JS和Java交互为基础的Web页面
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Injected by the layout binding; every later step assumes it is non-null until destroyWebView
     * releases it.
     */
    @BindView(R.id.wv)
    WebView mWebView;
    /**
     * Falls back to this page when the intent carries no URL; it is also the reference host that
     * getToken compares against.
     */
    private String currentUrl = "https://www.baidu.com/";
    /**
     * Set by both a finished page and showErrorAndExit, so once either has run, the timeout task
     * does nothing.
     */
    private boolean pageLoaded;

    private NativeApi nativeApi;
    private JavaBridge bridge;

    private Handler handler;
    /**
     * Posted from initView with a 20000 ms delay; if the page is still loading then, the screen
     * closes with the retry message.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!pageLoaded) {
                showErrorAndExit(getString(R.string.network_error_retry));
            }
        }
    };

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
    }

    @Override
    public void initView() {
        // 窗口使用半透明格式
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // The bridge must exist before initWebView, because onPageFinished and every registered
        // handler call into it.
        bridge = new JavaBridge(this, null, mWebView);
        initWebView();
        nativeApi = new NativeApi();
        // Handlers are registered before any URL loads, so the page can call them as soon as the
        // bridge script is injected.
        registerJsHandlers();

        handler = new Handler();
        // The timer starts before loading, so the 20 seconds include the whole first load.
        handler.postDelayed(timeoutTask, 20000L);
        loadUrlFromIntent();
    }

    public void loadUrlFromIntent() {
        String url = getIntent().getStringExtra("INTENT_URL");
        // A null or empty extra keeps the default currentUrl; only a real URL is replaced by its
        // formatUrl result.
        if (!TextUtils.isEmpty(url)) {
            currentUrl = url;
            currentUrl = UrlUtils.formatUrl(currentUrl);//用修改后的url
        }
        loadUrl(currentUrl);
    }

    private void initWebView() {

        // 19 is KitKat, the first level that offers setWebContentsDebuggingEnabled.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置是否允许js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDisplayZoomControls(false);//隐藏缩放控件
        webSettings.setSupportZoom(true);//设置是否支持变焦

        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setLightTouchEnabled(true);//设置用鼠标激活被选项

        mWebView.setWebChromeClient(new WebViewChromeClient());

        mWebView.setWebViewClient(new WebViewClient() {
            // http和https开头的url由WebView加载，其他交给系统处理
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Returning false lets the WebView load the URL itself; returning true means the
                // app has taken care of it.
                if (url == null) {
                    return false;
                }
                if (url.startsWith(getString(R.string.http_head))
                        || url.startsWith(getString(R.string.https_head))) {
                    return false;
                }
                // Schemes other than http and https go to whatever app handles ACTION_VIEW; if
                // none does, the exception is only logged and true is still returned, so the
                // WebView does not try to open the URL.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtil.log("initWebView exception: " + e);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                LogUtil.log("onReceivedError: " + description);
                showErrorAndExit(getString(R.string.network_error_retry));
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base implementation cancels the request, so the page never loads over the
                // failing certificate before the screen closes.
                super.onReceivedSslError(view, handler, error);
                showErrorAndExit(getString(R.string.network_error_retry));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog timeout matches the 20-second page timeout in initView.
                showLoadingDialog(getString(R.string.loading), 20000L);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bridge script is injected again after every finished page, because
                // navigation discards earlier page scripts; the page is then told it finished.
                bridge.loadJsBridge(mWebView);
                bridge.callHandler("onPageFinish", "");
                hideLoadingDialog();
                pageLoaded = true;
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                    WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Errors from subresources or the favicon are ignored; only a main-frame failure,
                // for example a 404 for the page itself, closes the screen.
                if (!request.isForMainFrame() || request.getUrl().toString().endsWith("favicon.ico")) {
                    return;
                }
                LogUtil.log("onReceivedHttpError: "
                        + request.getUrl() + " * " + errorResponse.getStatusCode());
                showErrorAndExit(getString(R.string.config_net_server_error));
            }

        });
    }

    // 显示错误信息并退出
    private void showErrorAndExit(String message) {
        // Setting the flag first keeps a pending timeout from showing a second error after this
        // one.
        pageLoaded = true;
        hideLoadingDialog();
        ToastUtil.show(message);
        destroyWebView();
        finish();
    }

    // 使用已配置好的WebView打开jsBridgeUrl的url
    private void loadUrl(String url) {
        LogUtil.log("jsBridgeUrl: " + url);
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * The back key does not finish the activity here; it only sends nativeBack to the page, which
     * can respond, for example by calling closePage.
     */
    @Override
    public void onBack() {
        bridge.callHandler("nativeBack");
    }

    // 销毁WebView
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        destroyWebView();

        super.onDestroy();

        // Removing the task stops the timeout from firing against an activity that has already
        // been destroyed.
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    //remove the WebView from parent and release resources
    private void destroyWebView() {
        // destroyWebView can run twice, once from showErrorAndExit and again from onDestroy; the
        // catch also covers a WebView that already has no parent.
        try {
            if (mWebView != null) {
                mWebView.clearCache(true);//清除缓存
                mWebView.removeAllViews();
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                mWebView.setTag(null);
                mWebView.stopLoading();
                mWebView.destroy();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 注册handler，接收js发来的一个消息（可以带 string/json 数据，Java 做相应的处理，并带上返回结果的回调 callback）
    private void registerJsHandlers() {
        // Each handler replies through callbackSuccess so the JS caller's callback runs; a null
        // payload means plain success with no data.
        bridge.registerHandler("toast", new JavaBridge.JsHandler() {
            @Override
            public void handle(JSData data, JavaBridge.JsCallback finalCallback) {
                nativeApi.showToast(data.getMessage());//转换成toast（短时间的对话框）
                bridge.callbackSuccess(finalCallback, null);//回调函数
            }
        });

        bridge.registerHandler("toastLong", new JavaBridge.JsHandler() {
            @Override
            public void handle(JSData data, JavaBridge.JsCallback finalCallback) {
                nativeApi.showLongToast(data.getMessage());//转换成toast（长时间的对话框）
                bridge.callbackSuccess(finalCallback, null);//回调函数
            }
        });

        bridge.registerHandler(
            "showLoading",
            new JavaBridge.JsHandler() {
                @Override
                public void handle(JSData data, JavaBridge.JsCallback finalCallback) {
                    // The message text and show time both come from the JS data, so the page
                    // controls the dialog the same way onPageStarted does.
                    showLoadingDialog(data.getMessage(), data.getShowTime());
                    bridge.callbackSuccess(finalCallback, null);
                }
            });

        bridge.registerHandler(
            "hideLoading",
            new JavaBridge.JsHandler() {
                @Override
                public void handle(JSData data, JavaBridge.JsCallback finalCallback) {
                    hideLoadingDialog();
                    bridge.callbackSuccess(finalCallback, null);
                }
            });

        bridge.registerHandler(
            "closePage",
            new JavaBridge.JsHandler() {
                @Override
                public void handle(JSData data, JavaBridge.JsCallback finalCallback) {
                    // The reply is sent before finish() so the page gets its callback before the
                    // activity is torn down.
                    bridge.callbackSuccess(finalCallback, null);
                    finish();
                }
            });

        bridge.registerHandler(
            "getNetType",
            new JavaBridge.JsHandler() {
                @Override
                public void handle(JSData data, JavaBridge.JsCallback finalCallback) {
                    String netType = nativeApi.getNetType();
                    // Code 0 with "success" is the success shape that the other data handlers also
                    // use, here with the network type attached.
                    JavaCallback callback = new JavaCallback(0, "success");
                    callback.setNetType(netType);
                    bridge.callbackSuccess(finalCallback, callback);
                }
            });

        bridge.registerHandler(
            "getToken",
            new JavaBridge.JsHandler() {
                @Override
                public void handle(JSData data, JavaBridge.JsCallback finalCallback) {
                    // Only the pages of the host this screen was opened for get the token.
                    if (!UrlUtils.isSameHost(currentUrl, mWebView.getUrl())) {
                        // A mismatch still goes through callbackSuccess, but with code -1 and
                        // "forbidden", so the page must check the code rather than expect a
                        // failure callback.
                        bridge.callbackSuccess(finalCallback, new JavaCallback(-1, "forbidden"));
                        return;
                    }
                    // Reached only when the page now shown has the same host as currentUrl; for
                    // example, a redirect to another host gets the forbidden reply.
                    String accessToken = nativeApi.getToken();
                    JavaCallback callback = new JavaCallback(0, "success");
                    callback.setAccessToken(accessToken);
                    bridge.callbackSuccess(finalCallback, callback);
                }
            });
    }

    private class WebViewChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's document title becomes the screen title each time the WebView reports
            // one.
            setTitleText(title);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(
                WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Every JS prompt() is cancelled without a dialog; returning true tells the WebView
            // this client handled it, so prompt() returns null in the page.
            result.cancel();
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Console output from the page goes to the app log; the base class then decides how
            // the message is reported.
            LogUtil.log(consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }
    }

}
