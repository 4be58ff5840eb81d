/*
 * Binds PlayListActivity's annotated views and click handlers. The constructor finds each view by
 * id in the source view, casts it and assigns it to the target's field, and wraps the failure view
 * and close button in debounced click listeners that call the activity's handler methods. The
 * quoted field and method names appear in the exception thrown when a required view is missing.
 * unbind nulls every field and detaches both listeners, which is why those two views are also kept
 * here.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.DefaultExceptionView;
import com.quarinor.speaker.views.LoadingView;
import com.quarinor.speaker.views.PlayModeView;

public class PlayListActivity_ViewBinding<T extends PlayListActivity> extends
    BaseActivity_ViewBinding<T> {

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View devLoadListFailedView;
  private View closeView;

  @UiThread
  public PlayListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'",
        LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'",
        LinearLayout.class);
    target.pmvMode = Utils.findRequiredViewAsType(source, R.id.pmv_mode, "field 'pmvMode'",
        PlayModeView.class);
    target.tvListExplain = Utils.findRequiredViewAsType(source, R.id.tv_list_explain,
        "field 'tvListExplain'",
        TextView.class);
    target.lvMusic = Utils.findRequiredViewAsType(source, R.id.lv_music, "field 'lvMusic'",
        ListView.class);
    // A single lookup serves both the devLoadListFailed field and its click handler.
    View view = Utils
        .findRequiredView(source, R.id.dev_load_list_failed,
            "field 'devLoadListFailed' and method 'clickLoadListFailedLayout'");
    target.devLoadListFailed = Utils.castView(view, R.id.dev_load_list_failed,
        "field 'devLoadListFailed'", DefaultExceptionView.class);
    devLoadListFailedView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a retry is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoadListFailedLayout();
      }
    });
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'",
        LinearLayout.class);
    target.lvLoading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lvLoading'",
        LoadingView.class);
    // tv_close has no field in the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'clickCloseBtn'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseBtn();
      }
    });
  }

  @Override
  public void unbind() {
    PlayListActivity target = (PlayListActivity) this.target;
    super.unbind();

    target.llRoot = null;
    target.llContent = null;
    target.pmvMode = null;
    target.tvListExplain = null;
    target.lvMusic = null;
    target.devLoadListFailed = null;
    target.llClose = null;
    target.lvLoading = null;

    // Removing the listeners drops their references to the activity so it can be released.
    devLoadListFailedView.setOnClickListener(null);
    devLoadListFailedView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
