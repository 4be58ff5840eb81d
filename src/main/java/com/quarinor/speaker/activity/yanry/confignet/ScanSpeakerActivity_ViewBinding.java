/*
 * Fills ScanSpeakerActivity's scan image, title and tip fields from the given root. Each view is
 * looked up as required and cast to its widget type. unbind clears the same three fields after the
 * base class unbinds. No listeners are set here, so there is nothing else to remove.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class ScanSpeakerActivity_ViewBinding<T extends ScanSpeakerActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public ScanSpeakerActivity_ViewBinding(T target, View view) {
        super(target, view);

        target.mIvScan = Utils.findRequiredViewAsType(view, R.id.iv_sacn_speaker_guide, "field 'mIvScan'", ImageView.class);

        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_scanning_title, "field 'mTvTitle'", TextView.class);

        target.tvTip = Utils.findRequiredViewAsType(view, R.id.tv_scanning_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind() so its fields can still be cleared afterwards.
        ScanSpeakerActivity target = (ScanSpeakerActivity) this.target;
        super.unbind();

        target.mIvScan = null;
        target.mTvTitle = null;
        target.tvTip = null;
    }
}
