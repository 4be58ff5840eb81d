/*
 * Binds ReminderFragment's request layout and recycler view fields from an inflated layout. Each
 * lookup throws if the id is missing or the view has another type. unbind nulls both fields and
 * the target, so a second call throws IllegalStateException.
 */
package com.quarinor.speaker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.views.widget.RequestLayout;

public class ReminderFragment_ViewBinding<T extends ReminderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ReminderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.requestLayout = Utils.findRequiredViewAsType(source, R.id.request, "field 'requestLayout'", RequestLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.requestLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
