/*
 * Wires the change-phone-number screen's views into ChangePhoneNumberActivity. The constructor
 * finds two MyEditText fields and two TextViews in the source view and assigns them to the
 * target's fields. It also attaches debounced click listeners that call the target's
 * tv_get_verification_code and tv_next_step. Both clickable views are kept in fields so that
 * unbind can detach their listeners. unbind also clears the target's four view fields after the
 * base class's unbind has run.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.MyEditText;

public class ChangePhoneNumberActivity_ViewBinding<T extends ChangePhoneNumberActivity> extends BaseActivity_ViewBinding<T> {
    private View viewGetVerificationCode;
    private View viewNextStep;
    @UiThread
    public ChangePhoneNumberActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mMetPhoneNumber = Utils.findRequiredViewAsType(source, R.id.met_new_phone_number, "field 'mMetPhoneNumber'", MyEditText.class);
        target.mMetVerificationCode = Utils.findRequiredViewAsType(source, R.id.met_short_message_verification_code, "field 'mMetVerificationCode'", MyEditText.class);
        // findRequiredView throws if the id is absent from the layout, and the description string
        // names both the field and the method so the failure points to what needed it.
        viewGetVerificationCode = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'mTvGetVerificationCode' and method 'tv_get_verification_code'");
        target.mTvGetVerificationCode = Utils.castView(viewGetVerificationCode, R.id.tv_get_verification_code, "field 'mTvGetVerificationCode'", TextView.class);
        // A DebouncingOnClickListener ignores clicks that arrive while an earlier click is still
        // being handled, so a rapid double tap requests a code only once.
        viewGetVerificationCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_get_verification_code();
            }
        });
        viewNextStep = Utils.findRequiredView(source, R.id.tv_next_step, "field 'mTvNextStep' and method 'tv_next_step'");
        target.mTvNextStep = Utils.castView(viewNextStep, R.id.tv_next_step, "field 'mTvNextStep'", TextView.class);
        viewNextStep.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_next_step();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so its fields can still be
        // cleared whatever the base class does with its own reference.
        ChangePhoneNumberActivity target = (ChangePhoneNumberActivity) this.target;
        super.unbind();

        target.mMetPhoneNumber = null;
        target.mMetVerificationCode = null;
        target.mTvGetVerificationCode = null;
        target.mTvNextStep = null;

        // Removing the listeners drops the anonymous classes' hold on the target, so the views no
        // longer keep the activity reachable.
        viewGetVerificationCode.setOnClickListener(null);
        viewGetVerificationCode = null;
        viewNextStep.setOnClickListener(null);
        viewNextStep = null;
    }
}
