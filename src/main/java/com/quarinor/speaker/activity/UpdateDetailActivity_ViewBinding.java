/*
 * Binds the single content TextView of UpdateDetailActivity after the base binding, throwing if
 * the layout has no such view of that type; unbind clears that field after the base unbind.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class UpdateDetailActivity_ViewBinding<T extends UpdateDetailActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public UpdateDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.mTvContent = null;
  }
}
