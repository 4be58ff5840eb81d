/*
 * Binds OtaMonitorUpgradeResultActivity's three views and its tv_sure click handler for
 * ButterKnife. The constructor fills the fields and stores the button in viewSure. unbind nulls
 * the fields, removes the button's listener and clears viewSure.
 */
package com.quarinor.speaker.activity.ota.monitor;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class OtaMonitorUpgradeResultActivity_ViewBinding<T extends OtaMonitorUpgradeResultActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Held only so that unbind can detach the click listener set in the constructor.
     */
    private View viewSure;

    @UiThread
    public OtaMonitorUpgradeResultActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tvHint1'", TextView.class);
        target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvHint2'", TextView.class);
        target.ivUpgradeResult = Utils.findRequiredViewAsType(source, R.id.iv_upgrade_result, "field 'ivUpgradeResult'", ImageView.class);
        View view;
        // The quoted string names the handler method in the error raised if tv_sure is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'tv_sure'");
        viewSure = view;
        // The debouncing listener ignores clicks that follow too soon after an accepted one, so a
        // rapid double tap finishes the screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_sure();
            }
        });
    }

    @Override
    public void unbind() {
        OtaMonitorUpgradeResultActivity target = (OtaMonitorUpgradeResultActivity) this.target;

        super.unbind();

        target.tvHint1 = null;
        target.tvHint2 = null;
        target.ivUpgradeResult = null;

        // Removing the listener stops the button from keeping target reachable through the
        // anonymous class.
        viewSure.setOnClickListener(null);
        viewSure = null;
    }
}
