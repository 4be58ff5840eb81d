/*
 * Binds the play list screen's layout to PlayListActivity. The constructor stores eight views in
 * the target's fields and attaches debouncing click listeners: the load-failed placeholder calls
 * clickLoadListFailedLayout and the close text calls clickCloseBtn. unbind clears those fields and
 * removes both listeners through the two private View fields, which are its only handles on the
 * clickable views.
 */
package com.quarinor.speaker.activity.player;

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

public class PlayListActivity_ViewBinding<T extends PlayListActivity> extends BaseActivity_ViewBinding<T> {
    private View devLoadListFailedView;
    /**
     * Holds tv_close, which the activity has no field for; it is kept only so unbind can detach
     * its listener.
     */
    private View closeView;

    @UiThread
    public PlayListActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Each lookup throws with the quoted field name if the id is missing or the view has
        // another class, so layout changes fail here at bind time.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.pmvMode = Utils.findRequiredViewAsType(source, R.id.pmv_mode, "field 'pmvMode'", PlayModeView.class);
        target.tvListExplain = Utils.findRequiredViewAsType(source, R.id.tv_list_explain, "field 'tvListExplain'", TextView.class);
        target.lvMusic = Utils.findRequiredViewAsType(source, R.id.lv_music, "field 'lvMusic'", ListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.dev_load_list_failed, "field 'devLoadListFailed' and method 'clickLoadListFailedLayout'");
        target.devLoadListFailed = Utils.castView(view, R.id.dev_load_list_failed, "field 'devLoadListFailed'", DefaultExceptionView.class);
        devLoadListFailedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLoadListFailedLayout();
            }
        });
        target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
        target.lvLoading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lvLoading'", LoadingView.class);
        // tv_close is bound by method only, so no cast or target field is involved.
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'clickCloseBtn'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCloseBtn();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied before super.unbind() so the clears below work on a local reference.
        T target = this.target;

        super.unbind();

        target.llRoot = null;
        target.llContent = null;
        target.pmvMode = null;
        target.tvListExplain = null;
        target.lvMusic = null;
        target.devLoadListFailed = null;
        target.llClose = null;
        target.lvLoading = null;

        // Detaching the listeners stops the views from holding the captured target after unbind.
        devLoadListFailedView.setOnClickListener(null);
        devLoadListFailedView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
