/*
 * Wires FunctionFragment to its layout: four caption TextViews are assigned to the fragment's
 * fields, and seven image views get click listeners that call the matching enter method. Each
 * clickable view is also kept in a private field so unbind can detach its listener. unbind then
 * nulls the fragment's fields and its own, and it may run only once.
 */
package com.quarinor.speaker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;

public class FunctionFragment_ViewBinding<T extends FunctionFragment> implements Unbinder {
  protected T target;

  /**
   * The seven views below are held only so unbind can remove their listeners, and they are not
   * given to the fragment.
   */
  private View musicView;

  private View fmView;

  private View memoView;

  private View wikiView;

  private View calendarView;

  private View alarmView;

  private View countdownView;

  @UiThread
  public FunctionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view is of another type, so a layout
    // without any of these ids fails here at bind time.
    target.tvMsgMusic = Utils.findRequiredViewAsType(source, R.id.tv_message_music, "field 'tvMsgMusic'", TextView.class);
    target.tvMsgFm = Utils.findRequiredViewAsType(source, R.id.tv_message_fm, "field 'tvMsgFm'", TextView.class);
    target.tvMsgMemo = Utils.findRequiredViewAsType(source, R.id.tv_message_memo, "field 'tvMsgMemo'", TextView.class);
    target.tvMsgWiki = Utils.findRequiredViewAsType(source, R.id.tv_message_wiki, "field 'tvMsgWiki'", TextView.class);
    // The text is used only in the error message when iv_music is missing.
    view = Utils.findRequiredView(source, R.id.iv_music, "method 'enterMusic'");
    musicView = view;
    // Debouncing drops a second click that arrives before the listener is re-enabled on the main
    // thread, so a fast double tap opens one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fm, "method 'enterFm'");
    fmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterFm();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_memo, "method 'enterMemo'");
    memoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterMemo();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wiki, "method 'enterWiki'");
    wikiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterWiki();
      }
    });
    // The calendar, alarm and countdown listeners differ only in the method they call, and that
    // method fixes the reminder index at 0, 1 or 2.
    view = Utils.findRequiredView(source, R.id.iv_calendar, "method 'enterCalendar'");
    calendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterCalendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alarm, "method 'enterAlarm'");
    alarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterAlarm();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_countdown, "method 'enterCountdown'");
    countdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterCountdown();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw rather than null the fields
    // twice.
    this.target = null;

    target.tvMsgMusic = null;
    target.tvMsgFm = null;
    target.tvMsgMemo = null;
    target.tvMsgWiki = null;

    // Listeners are removed so the views no longer hold the fragment through these inner classes.
    musicView.setOnClickListener(null);
    musicView = null;
    fmView.setOnClickListener(null);
    fmView = null;
    memoView.setOnClickListener(null);
    memoView = null;
    wikiView.setOnClickListener(null);
    wikiView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
    alarmView.setOnClickListener(null);
    alarmView = null;
    countdownView.setOnClickListener(null);
    countdownView = null;
  }
}
