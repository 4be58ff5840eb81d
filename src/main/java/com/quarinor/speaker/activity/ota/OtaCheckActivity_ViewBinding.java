/*
 * Binds OtaCheckActivity's ivOtaCheck field to the iv_ota_check ImageView, and construction fails
 * if that view is missing or of another type. unbind nulls the field again after the base unbind.
 */
package com.quarinor.speaker.activity.ota;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class OtaCheckActivity_ViewBinding<T extends OtaCheckActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public OtaCheckActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.ivOtaCheck = Utils.findRequiredViewAsType(source, R.id.iv_ota_check, "field 'ivOtaCheck'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.ivOtaCheck = null;
    }
}
