/*
 * Wires OtaCheckResultActivity's five view fields and three click handlers to its layout, and
 * clears them in unbind. Plain View fields take findRequiredView directly, while the TextViews go
 * through a typed lookup. The skip text is looked up once, cast into tvSkip and also given the
 * tv_skip listener. The method-only views, upgrade-now and sure, are kept privately so unbind can
 * detach their listeners.
 */
package com.quarinor.speaker.activity.ota;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class OtaCheckResultActivity_ViewBinding<T extends OtaCheckResultActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public OtaCheckResultActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.viewNeedUpgrade = Utils.findRequiredView(source, R.id.layout_need_upgrade, "field 'viewNeedUpgrade'");
        target.tvOtaVersion = Utils.findRequiredViewAsType(source, R.id.tv_ota_version, "field 'tvOtaVersion'", TextView.class);
        target.tvOtaInfo = Utils.findRequiredViewAsType(source, R.id.tv_ota_info, "field 'tvOtaInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'tv_skip'");
        target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
        skipView = view;
        // Debounced, so a second tap that lands before the listener re-enables is dropped. The
        // same holds for the other two listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_skip();
            }
        });
        target.viewIsLatest = Utils.findRequiredView(source, R.id.layout_is_latest, "field 'viewIsLatest'");
        view = Utils.findRequiredView(source, R.id.tv_upgrade_now, "method 'tv_upgrade_now'");
        upgradeNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_upgrade_now();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'tv_sure'");
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_sure();
            }
        });
    }

    /**
     * Each is set once in the constructor and nulled in unbind, so unbind must run at most once.
     */
    private View skipView;
    private View upgradeNowView;
    private View sureView;

    @Override
    public void unbind() {
        // Target is taken before the base unbind, then each target field and each listener is
        // cleared.
        T target = this.target;
        super.unbind();
        target.viewNeedUpgrade = null;
        target.tvOtaVersion = null;
        target.tvOtaInfo = null;
        target.tvSkip = null;
        target.viewIsLatest = null;
        skipView.setOnClickListener(null);
        skipView = null;
        upgradeNowView.setOnClickListener(null);
        upgradeNowView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
