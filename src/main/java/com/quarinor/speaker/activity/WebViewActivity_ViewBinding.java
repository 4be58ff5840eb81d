/*
 * Binds WebViewActivity's WebView field to the view with id wv, and clears that field on unbind
 * after the base class has unbound its own views.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> extends BaseActivity_ViewBinding<T> {

  @UiThread
  public WebViewActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the layout lacks this id or the view is not a WebView, so a
    // layout mismatch fails at bind time.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    final WebViewActivity target = (WebViewActivity) this.target;

    super.unbind();

    target.mWebView = null;
  }
}
