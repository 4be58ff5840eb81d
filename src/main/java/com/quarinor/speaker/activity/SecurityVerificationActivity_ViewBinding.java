/*
 * Wires the security-verification screen's views onto the activity. The bound-phone label and code
 * input are looked up as required views. The send-code and next-step views are stored on the
 * target and given debounced click listeners that call tv_send_verification_code() and
 * tv_next_step(). unbind clears all four target fields and detaches both listeners.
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

public class SecurityVerificationActivity_ViewBinding<T extends SecurityVerificationActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Each clickable view is held by the binding itself, separately from the target's field, so
     * unbind can remove its listener.
     */
    private View sendVerificationCodeView;
    private View nextStepView;

    @UiThread
    public SecurityVerificationActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mTvBindingPhone = Utils.findRequiredViewAsType(source, R.id.tv_binding_phone, "field 'mTvBindingPhone'", TextView.class);
        target.mMetVerificationCode = Utils.findRequiredViewAsType(source, R.id.met_short_message_verification_code, "field 'mMetVerificationCode'", MyEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_send_verification_code, "field 'mTvSendVerificationCode' and method 'tv_send_verification_code'");
        target.mTvSendVerificationCode = Utils.castView(view, R.id.tv_send_verification_code, "field 'mTvSendVerificationCode'", TextView.class);
        sendVerificationCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.tv_send_verification_code();
            }
        });
        // The local view variable is reused for the second clickable view, because the first one's
        // reference is already saved in sendVerificationCodeView.
        view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'mTvNextStep' and method 'tv_next_step'");
        target.mTvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'mTvNextStep'", TextView.class);
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.tv_next_step();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mTvBindingPhone = null;
        target.mMetVerificationCode = null;
        target.mTvSendVerificationCode = null;
        target.mTvNextStep = null;

        // Listeners are removed through the binding's own references because the target's fields
        // were nulled just above.
        sendVerificationCodeView.setOnClickListener(null);
        sendVerificationCodeView = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;
    }
}
