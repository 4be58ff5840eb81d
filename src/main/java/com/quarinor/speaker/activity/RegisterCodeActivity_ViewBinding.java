/*
 * Binds RegisterCodeActivity's phone and verification-code inputs and three clickable text views.
 * tv_get_vercode and tv_next are both fields and click targets, while tv_protocol only gets a
 * click listener; each debounced listener calls the activity method of the same name. unbind nulls
 * the four fields and removes the three listeners, using the views kept in the private fields.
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

public class RegisterCodeActivity_ViewBinding<T extends RegisterCodeActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * These three views are kept only so unbind can detach their listeners.
     */
    private View getVerCodeView;
    private View nextView;
    private View protocolView;

    @UiThread
    public RegisterCodeActivity_ViewBinding(final T target, View view) {
        super(target, view);

        target.mMyEtPhone = Utils.findRequiredViewAsType(view, R.id.myet_phone, "field 'mMyEtPhone'",
            MyEditText.class);
        target.mMyEtVerCode = Utils.findRequiredViewAsType(view, R.id.myet_vercode, "field 'mMyEtVerCode'",
            MyEditText.class);
        // The same variable is reused for each clickable view, so each view is stored in its own
        // field before v is reassigned.
        View v = Utils
            .findRequiredView(view, R.id.tv_get_vercode, "field 'mTvGetVerCode' and method 'tv_get_vercode'");
        target.mTvGetVerCode = Utils.castView(v, R.id.tv_get_vercode, "field 'mTvGetVerCode'", TextView.class);
        getVerCodeView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_get_vercode();
            }
        });
        v = Utils.findRequiredView(view, R.id.tv_next, "field 'mTvNext' and method 'tv_next'");
        target.mTvNext = Utils.castView(v, R.id.tv_next, "field 'mTvNext'", TextView.class);
        nextView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_next();
            }
        });
        // The protocol text only needs a click handler, so it is looked up without a cast or field
        // assignment.
        v = Utils.findRequiredView(view, R.id.tv_protocol, "method 'tv_protocol'");
        protocolView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_protocol();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterCodeActivity target = (RegisterCodeActivity) this.target;
        super.unbind();

        target.mMyEtPhone = null;
        target.mMyEtVerCode = null;
        target.mTvGetVerCode = null;
        target.mTvNext = null;

        // Clearing the listeners drops their references to the activity once the binding is
        // released.
        getVerCodeView.setOnClickListener(null);
        getVerCodeView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
    }

}
