// Stand-in for the X5 web renderer (com.tencent.smtt), which is not served: the members the app
// calls, handing on to android.webkit.
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength);
}
