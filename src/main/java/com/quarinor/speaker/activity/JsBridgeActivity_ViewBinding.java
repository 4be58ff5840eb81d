/*
 * Looks up the X5 WebView with id x5_webview and assigns it to the activity's mWebView field,
 * failing if the view is absent or of another type. unbind calls the parent's unbind and then
 * clears the field.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.tencent.smtt.sdk.WebView;

public class JsBridgeActivity_ViewBinding<T extends JsBridgeActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public JsBridgeActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.x5_webview, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        // Once this is null, the activity's destroyWebView skips teardown through its null check.
        target.mWebView = null;
    }
}
