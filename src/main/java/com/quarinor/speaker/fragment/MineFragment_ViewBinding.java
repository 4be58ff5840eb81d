/*
 * Connects MineFragment's views and click handlers to an inflated layout. The constructor looks up
 * each required view by id, stores the three display views in the fragment's fields, and attaches
 * listeners that call the fragment's click methods. The five clickable views are also kept here so
 * unbind can detach them. unbind clears the fragment's fields, removes the listeners and drops the
 * target, and a second call throws IllegalStateException.
 */
package com.quarinor.speaker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  private View viewHeadPortrait;

  private View viewMySpeakers;

  private View viewMyFavorites;

  private View viewHelpAndFeedback;

  private View viewAbout;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description names the field
    // and method in the message. The portrait serves as both a bound field and a click target, so
    // it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_head_portrait, "field 'mIvHeadPortrait' and method 'iv_head_portrait'");
    target.mIvHeadPortrait = Utils.castView(view, R.id.iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    viewHeadPortrait = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a double
    // tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_head_portrait();
      }
    });
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvSpeakerName = Utils.findRequiredViewAsType(source, R.id.tv_speaker_name, "field 'mTvSpeakerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_speakers, "method 'rl_my_speakers'");
    viewMySpeakers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rl_my_speakers();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_favorites, "method 'rl_my_favorites'");
    viewMyFavorites = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rl_my_favorites();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_and_feedback, "method 'rl_help_and_feedback'");
    viewHelpAndFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rl_help_and_feedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'll_about'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_about();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeadPortrait = null;
    target.mTvNickname = null;
    target.mTvSpeakerName = null;

    // Each listener is removed so the views no longer reach back to the fragment through the
    // binding.
    viewHeadPortrait.setOnClickListener(null);
    viewHeadPortrait = null;
    viewMySpeakers.setOnClickListener(null);
    viewMySpeakers = null;
    viewMyFavorites.setOnClickListener(null);
    viewMyFavorites = null;
    viewHelpAndFeedback.setOnClickListener(null);
    viewHelpAndFeedback = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;

    this.target = null;
  }
}
