/*
 * Binds the phone-number TextView and the change-number control of BindingPhoneActivity with
 * ButterKnife. The control gets a debounced listener that calls tv_change_phone_number, and unbind
 * nulls the field and removes that listener.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

/**
 * binding for BindingPhoneActivity
 */
public class BindingPhoneActivity_ViewBinding<T extends BindingPhoneActivity> extends BaseActivity_ViewBinding<T> {
    private View viewChangePhoneNumber;

    @UiThread
    public BindingPhoneActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mTvBindingPhone = Utils.findRequiredViewAsType(source, R.id.tv_binding_phone, "field 'mTvBindingPhone'", TextView.class);
        // This control is only a click target, so no activity field receives it; the binding keeps
        // it in viewChangePhoneNumber for unbind.
        View view = Utils.findRequiredView(source, R.id.tv_change_phone_number, "method 'tv_change_phone_number'");
        this.viewChangePhoneNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_change_phone_number();
            }
        });
    }

    @Override
    public void unbind() {
        BindingPhoneActivity target = (BindingPhoneActivity) this.target;

        super.unbind();

        // Nulling the field after super.unbind releases the view from the activity.
        target.mTvBindingPhone = null;
        viewChangePhoneNumber.setOnClickListener(null);
        viewChangePhoneNumber = null;
    }
}
