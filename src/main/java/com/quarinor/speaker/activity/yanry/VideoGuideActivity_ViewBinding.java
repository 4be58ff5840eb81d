/*
 * Connects VideoGuideActivity's back button to back() through a debouncing click listener. In
 * unbind it detaches that listener and drops the stored view. No activity fields are bound, so the
 * view kept in backView is all unbind has to clear.
 */
package com.quarinor.speaker.activity.yanry;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class VideoGuideActivity_ViewBinding<T extends VideoGuideActivity> extends BaseActivity_ViewBinding<T> {
  private View backView;

  @UiThread
  public VideoGuideActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    backView.setOnClickListener(null);
    backView = null;
  }
}
