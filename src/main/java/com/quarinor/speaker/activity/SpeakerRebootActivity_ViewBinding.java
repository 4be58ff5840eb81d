/*
 * Binds SpeakerRebootActivity's views for Butter Knife after the base class binds the inherited
 * ones. Each required view is looked up in the target and assigned to the activity's fields, and
 * the sure button is wired to clickSure through a debouncing listener. unbind reverses this: it
 * nulls the fields and detaches the listener.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class SpeakerRebootActivity_ViewBinding<T extends SpeakerRebootActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can detach the click listener after the activity field is cleared.
     */
    private View viewTvSure;

    @UiThread
    public SpeakerRebootActivity_ViewBinding(final T obj, View target) {
        super(obj, target);

        obj.rlTitle = Utils.findRequiredViewAsType(target, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        obj.tvHint = Utils.findRequiredViewAsType(target, R.id.tv_hint, "field 'tvHint'", TextView.class);
        obj.ivSpeakerReboot = Utils.findRequiredViewAsType(target, R.id.iv_speaker_reboot, "field 'ivSpeakerReboot'", ImageView.class);
        obj.ivRebootResult = Utils.findRequiredViewAsType(target, R.id.iv_reboot_result, "field 'ivRebootResult'", ImageView.class);
        // Looked up once and cast separately because one view backs both a field and a click
        // method; the description names both for the error raised if the id is missing.
        View view = Utils.findRequiredView(target, R.id.tv_sure, "field 'tvSure' and method 'clickSure'");
        obj.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        viewTvSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                obj.clickSure();
            }
        });
    }

    @Override
    public void unbind() {
        SpeakerRebootActivity obj = (SpeakerRebootActivity) target;
        super.unbind();
        obj.rlTitle = null;
        obj.tvHint = null;
        obj.ivSpeakerReboot = null;
        obj.ivRebootResult = null;
        obj.tvSure = null;
        // Detaching the listener stops a late tap from calling clickSure after unbinding.
        viewTvSure.setOnClickListener(null);
        viewTvSure = null;
    }
}
