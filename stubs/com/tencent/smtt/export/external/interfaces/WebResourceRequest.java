// Stand-in for the X5 web renderer (com.tencent.smtt), which is not served: the members the app
// calls, handing on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceRequest {
    android.net.Uri getUrl();

    boolean isForMainFrame();
}
