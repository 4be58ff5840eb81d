/*
 * Binds the reset-password screen's password input and submit text view from the inflated layout
 * onto the activity, and routes debounced clicks on the submit view to target.tv_submit(). The
 * constructor is marked to run on the UI thread. unbind reverses the work by nulling both target
 * fields and detaching the click listener.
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

public class ResetPwdActivity_ViewBinding<T extends ResetPwdActivity> extends BaseActivity_ViewBinding<T> {
    private View submitView;

    @UiThread
    public ResetPwdActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mMyEtPwd = Utils.findRequiredViewAsType(source, R.id.myet_pwd, "field 'mMyEtPwd'", MyEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'tv_submit'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        // Kept here, apart from the target's field, so unbind can still detach the click listener
        // after that field has been cleared.
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.tv_submit();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mMyEtPwd = null;
        target.mTvSubmit = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
