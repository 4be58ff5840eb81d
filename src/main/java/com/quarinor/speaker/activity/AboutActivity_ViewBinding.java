/*
 * Wires AboutActivity to its layout through ButterKnife. The constructor looks up the two text
 * views and the developer row, stores them in the activity's fields, and attaches debounced click
 * listeners that call the activity's handlers. Each clickable view is also kept here so unbind can
 * detach its listener and drop the reference.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

/**
 * binding for AboutActivity
 */
public class AboutActivity_ViewBinding<T extends AboutActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * These clickable views are held so unbind can clear their listeners; the activity keeps its
     * own reference only to the developer row.
     */
    private View viewDev;
    private View viewInstruction;
    private View viewUpdate;
    private View viewAppIcon;

    @UiThread
    public AboutActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // The required lookups fail when the id is missing from the layout, so the layout must
        // hold every id used here; the string names the field in that error.
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        target.mTvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'mTvNew'", TextView.class);
        // The developer row is both a bound field and a click target, so one lookup feeds
        // target.devView, this.viewDev and the listener.
        View view = Utils.findRequiredView(source, R.id.rl_my_dev_view, "field 'devView' and method 'gotoDevActivity'");
        target.devView = view;
        this.viewDev = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoDevActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_instruction, "method 'getInstructionDetail'");
        this.viewInstruction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getInstructionDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_update, "method 'ib_update'");
        this.viewUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ib_update();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_app_icon, "method 'showDevView'");
        this.viewAppIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDevView();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind so it stays available for the clearing below.
        // Nulling the fields and removing the listeners stops the views from calling into the
        // activity after unbinding.
        AboutActivity target = (AboutActivity) this.target;

        super.unbind();

        target.mTvVersion = null;
        target.mTvNew = null;
        target.devView = null;
        viewDev.setOnClickListener(null);
        viewDev = null;
        viewInstruction.setOnClickListener(null);
        viewInstruction = null;
        viewUpdate.setOnClickListener(null);
        viewUpdate = null;
        viewAppIcon.setOnClickListener(null);
        viewAppIcon = null;
    }
}
