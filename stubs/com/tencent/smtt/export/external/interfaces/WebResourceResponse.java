// Stand-in for the X5 web renderer (com.tencent.smtt), which is not served: the members the app
// calls, handing on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceResponse {
    private final int statusCode;
    private final String reasonPhrase;

    public WebResourceResponse(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }
}
