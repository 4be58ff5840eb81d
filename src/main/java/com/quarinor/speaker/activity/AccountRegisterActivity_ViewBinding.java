/*
 * Binds AccountRegisterActivity's password field and submit button with ButterKnife. Submit clicks
 * go through a debounced listener to the activity's tv_submit method, and unbind reverses both
 * steps.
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

/**
 * binding for AccountRegisterActivity
 */
public class AccountRegisterActivity_ViewBinding<T extends AccountRegisterActivity>
        extends BaseActivity_ViewBinding<T> {
    private View viewSubmit;

    @UiThread
    public AccountRegisterActivity_ViewBinding(final T target, View source) {
        super(target, source);
        target.mMyEtPwd = Utils.findRequiredViewAsType(source, R.id.myet_pwd, "field 'mMyEtPwd'", MyEditText.class);
        // The submit view serves as both a field and a click target. It gets one required lookup,
        // then castView checks that it is a TextView before assigning it.
        View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'tv_submit'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        this.viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_submit();
            }
        });
    }

    @Override
    public void unbind() {
        AccountRegisterActivity target = (AccountRegisterActivity) this.target;
        super.unbind();

        target.mMyEtPwd = null;
        target.mTvSubmit = null;

        // Clearing the listener stops a late tap from calling tv_submit on an unbound activity.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
