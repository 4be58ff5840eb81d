/*
 * Binds OtaUpgradeActivity's hint text and animation image for ButterKnife: the constructor looks
 * both views up in the source view, and unbind clears the fields again.
 */
package com.quarinor.speaker.activity.ota;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class OtaUpgradeActivity_ViewBinding<T extends OtaUpgradeActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public OtaUpgradeActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted string names the field in that error.
        target.tvUpgradeHint = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvUpgradeHint'", TextView.class);
        target.ivUpgrade = Utils.findRequiredViewAsType(source, R.id.iv_upgrade, "field 'ivUpgrade'", ImageView.class);
    }

    @Override
    public void unbind() {
        OtaUpgradeActivity target = (OtaUpgradeActivity) this.target;

        super.unbind();

        // Clearing the fields stops the activity from holding on to views after unbinding.
        target.tvUpgradeHint = null;
        target.ivUpgrade = null;
    }
}
