/*
 * Callback for form posts, receiving the raw OkHttp response or a failure code.
 */
package com.altemex.lib.net;

import okhttp3.Response;

public interface HttpUserCallBack {
    public void onSuccess(Response resp);

    public void onFail(int code, String info);
}
