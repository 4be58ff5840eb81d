/*
 * Binds OtaMonitorUpgradeActivity's hint text and animation image for ButterKnife: the constructor
 * finds both views by id in the source view, and unbind sets them back to null.
 */
package com.quarinor.speaker.activity.ota.monitor;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class OtaMonitorUpgradeActivity_ViewBinding<T extends OtaMonitorUpgradeActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public OtaMonitorUpgradeActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails with an error naming the quoted field if the id is missing
        // or the view is not of the requested class.
        target.tvUpgradeHint = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvUpgradeHint'", TextView.class);
        target.ivUpgrade = Utils.findRequiredViewAsType(source, R.id.iv_upgrade, "field 'ivUpgrade'", ImageView.class);
    }

    @Override
    public void unbind() {
        OtaMonitorUpgradeActivity target = (OtaMonitorUpgradeActivity) this.target;

        super.unbind();

        // Nulling the fields releases the views once the binding is torn down.
        target.tvUpgradeHint = null;
        target.ivUpgrade = null;
    }
}
