/*
 * Fills FmFragment's tvMessage from a view tree and clears it again on unbind, and a second unbind
 * throws IllegalStateException.
 */
package com.quarinor.speaker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;

public class FmFragment_ViewBinding<T extends FmFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FmFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the tree has no tv_message view or that view is not a TextView.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field, so a repeat call hits the check above.
    this.target = null;

    target.tvMessage = null;
  }
}
