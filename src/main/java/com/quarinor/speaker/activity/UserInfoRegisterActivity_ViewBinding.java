/*
 * Connects UserInfoRegisterActivity to its layout. The sex group is only stored, while the
 * birthday, job, submit and skip views are both stored on the activity and set to forward
 * debounced clicks to its matching methods. unbind clears the five activity fields and detaches
 * the four listeners through the views kept in this binding.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class UserInfoRegisterActivity_ViewBinding<T extends UserInfoRegisterActivity> extends BaseActivity_ViewBinding<T> {
  private View viewBirthday;

  private View viewJob;

  private View viewSubmit;

  private View viewSkip;

  @UiThread
  public UserInfoRegisterActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Required lookups throw an IllegalStateException with the quoted description when the id is
    // absent or the view has another type.
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'tv_birthday'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    viewBirthday = view;
    // The debouncing listener drops a second tap that lands before the main thread re-enables
    // clicks, so a double tap does not send tv_submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_birthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_job, "field 'tvJob' and method 'tv_job'");
    target.tvJob = Utils.castView(view, R.id.tv_job, "field 'tvJob'", TextView.class);
    viewJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_job();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'tv_submit'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'tv_skip'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_skip();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied before super.unbind() so the fields below are still cleared through it;
    // this method is meant to be called once, because the view fields are null afterwards.
    T target = this.target;

    super.unbind();
    target.rgSex = null;
    target.tvBirthday = null;
    target.tvJob = null;
    target.tvSubmit = null;
    target.tvSkip = null;

    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewJob.setOnClickListener(null);
    viewJob = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
