/*
 * Looks up the banner image view in the given root and assigns it to the activity's imageView
 * field. unbind runs the parent's unbind first and then nulls the field.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class BannerCommonActivity_ViewBinding<T extends BannerCommonActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public BannerCommonActivity_ViewBinding(T target, View source) {
        super(target, source);
        // Throws if no view has this id or it is not a SubsamplingScaleImageView; the quoted text
        // names the field in that error.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_banner_common, "field 'imageView'",
                SubsamplingScaleImageView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.imageView = null;
    }
}
