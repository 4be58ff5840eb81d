/*
 * Binds SelectWakeNameActivity's list view and RequestLayout by id on construction, failing if
 * either is missing. It wires the custom-word button through a debouncing listener to customWord.
 * That button is kept only in customView, not on the activity, so unbind can detach its listener
 * after nulling the activity's fields.
 */
package com.quarinor.speaker.activity.yanry;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.widget.RequestLayout;

public class SelectWakeNameActivity_ViewBinding<T extends SelectWakeNameActivity> extends BaseActivity_ViewBinding<T> {
  private View customView;

  @UiThread
  public SelectWakeNameActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'listView'", ListView.class);
    target.requestLayout = Utils.findRequiredViewAsType(source, R.id.request, "field 'requestLayout'", RequestLayout.class);
    // The description names only the method because the button has no matching activity field; it
    // is the text used in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_custom, "method 'customWord'");
    customView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customWord();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.listView = null;
    target.requestLayout = null;

    // Detaching the listener removes its reference to the activity, so the button can no longer
    // call customWord.
    customView.setOnClickListener(null);
    customView = null;
  }
}
