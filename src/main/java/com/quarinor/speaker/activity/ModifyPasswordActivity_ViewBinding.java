/*
 * Binds the password change screen's two edit fields and its save text view to the activity, and
 * routes debounced taps on save to the activity's tv_save. The save view is also kept in
 * saveButton so unbind can clear its listener after nulling the activity's fields.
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

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> extends BaseActivity_ViewBinding<T> {
    private View saveButton;

    @UiThread
    public ModifyPasswordActivity_ViewBinding(T target, View view) {
        super(target, view);
        target.mMetOldPassword = Utils.findRequiredViewAsType(view,
                R.id.met_old_password,
                "field 'mMetOldPassword'",
                MyEditText.class);
        target.mMetNewPassword = Utils.findRequiredViewAsType(view,
                R.id.met_new_password,
                "field 'mMetNewPassword'",
                MyEditText.class);
        // Save is found once and cast for the field, so the same instance receives the click
        // listener, and the description names both field and method for errors.
        View saveBtn = Utils.findRequiredView(view, R.id.tv_save, "field 'mTvSave' and method 'tv_save'");
        target.mTvSave = Utils.castView(saveBtn, R.id.tv_save, "field 'mTvSave'", TextView.class);
        saveButton = saveBtn;
        saveBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_save();
            }
        });
    }

    @Override
    public void unbind() {
        T target = (T) this.target;
        super.unbind();
        target.mMetOldPassword = null;
        target.mMetNewPassword = null;
        target.mTvSave = null;
        // Clearing the listener drops its captured reference to the target.
        saveButton.setOnClickListener(null);
        saveButton = null;
    }
}
