/*
 * Binds CustomWakeNameActivity's views by id when constructed and releases them in unbind. The
 * constructor looks up the input field, the clear button and the star layout, failing if any is
 * missing. It routes clear-button clicks through a debouncing listener to clearInput; unbind nulls
 * those fields and detaches the listener.
 */
package com.quarinor.speaker.activity.yanry;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class CustomWakeNameActivity_ViewBinding<T extends CustomWakeNameActivity> extends BaseActivity_ViewBinding<T> {
  private View clearView;

  @UiThread
  public CustomWakeNameActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_wake_name, "field 'etName'", EditText.class);
    // One view serves both the vClear field and the clearInput click handler, so it is also kept
    // in clearView for unbind to detach.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'vClear' and method 'clearInput'");
    target.vClear = view;
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput();
      }
    });
    target.layoutStar = Utils.findRequiredViewAsType(source, R.id.layout_star, "field 'layoutStar'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.etName = null;
    target.vClear = null;
    target.layoutStar = null;

    // Removing the listener drops its reference to the activity; nulling clearView leaves the
    // binding holding no view.
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
