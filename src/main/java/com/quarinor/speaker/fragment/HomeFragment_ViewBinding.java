/*
 * Binds HomeFragment's twelve view fields from a view tree and attaches click listeners to three
 * views: the add-speaker text, the network retry panel and the chat-log retry panel. Those three
 * views are also kept in private fields so unbind can remove their listeners after it nulls all
 * the fragment's view fields. unbind may run only once.
 */
package com.quarinor.speaker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.views.refresh.RefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * The three views below are both fragment fields and click targets, and these copies exist only
   * for unbind.
   */
  private View addSpeakerView;

  private View retryRequestView;

  private View retryLogView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mViewTitle = Utils.findRequiredView(source, R.id.tv_home_speaker_name, "field 'mViewTitle'");
    target.mViewAddSpeaker = Utils.findRequiredView(source, R.id.layout_add_speaker, "field 'mViewAddSpeaker'");
    // One lookup serves both the field and the click listener, and castView then throws if
    // tv_add_speaker is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_add_speaker, "field 'mTvAddSpeaker' and method 'tv_add_speaker'");
    target.mTvAddSpeaker = Utils.castView(view, R.id.tv_add_speaker, "field 'mTvAddSpeaker'", TextView.class);
    addSpeakerView = view;
    // Debouncing drops a repeat tap that comes before the main thread re-enables clicks, so one
    // tap opens the power guide once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_add_speaker();
      }
    });
    target.mRlAddSpeaker = Utils.findRequiredView(source, R.id.rl_add_speaker, "field 'mRlAddSpeaker'");
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'mLLAddSpeakerError' and method 'reTryNetRequest'");
    // Plain View fields need no cast, so these views are stored as found.
    target.mLLAddSpeakerError = view;
    retryRequestView = view;
    // Taps on the error content retry both network loads through reTryNetRequest.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reTryNetRequest();
      }
    });
    target.mViewHomeSpeaker = Utils.findRequiredView(source, R.id.layout_speaker_home, "field 'mViewHomeSpeaker'");
    view = Utils.findRequiredView(source, R.id.layout_speaker_home_failed, "field 'mErrorView' and method 'reTryGetLog'");
    target.mErrorView = view;
    retryLogView = view;
    // Taps on the chat-log error panel call reTryGetLog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reTryGetLog();
      }
    });
    target.mRecyclerLayoutView = Utils.findRequiredView(source, R.id.layout_speaker_home_recyclerview, "field 'mRecyclerLayoutView'");
    // Typed lookups throw if the view exists but is of another class, e.g. a home_refresh_layout
    // that is not a RefreshLayout.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.home_speaker_banner, "field 'mBanner'", Banner.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_speaker_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvWarnTip = Utils.findRequiredViewAsType(source, R.id.tv_home_warn_tips, "field 'mTvWarnTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind throws instead of repeating the cleanup.
    this.target = null;

    target.mViewTitle = null;
    target.mViewAddSpeaker = null;
    target.mTvAddSpeaker = null;
    target.mRlAddSpeaker = null;
    target.mLLAddSpeakerError = null;
    target.mViewHomeSpeaker = null;
    target.mErrorView = null;
    target.mRecyclerLayoutView = null;
    target.mBanner = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTvWarnTip = null;

    // Listeners are removed after the fields, and each removal drops the inner class that holds
    // target.
    addSpeakerView.setOnClickListener(null);
    addSpeakerView = null;
    retryRequestView.setOnClickListener(null);
    retryRequestView = null;
    retryLogView.setOnClickListener(null);
    retryLogView = null;
  }
}
