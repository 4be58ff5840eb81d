/*
 * Binds ChangeNicknameActivity's nickname field and delete icon with ButterKnife. Debounced clicks
 * on the icon go to iv_delete, and unbind nulls both fields and removes the listener.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.NullMenuEditText;

/**
 * binding for ChangeNicknameActivity
 */
public class ChangeNicknameActivity_ViewBinding<T extends ChangeNicknameActivity> extends BaseActivity_ViewBinding<T> {
    private View viewDelete;

    @UiThread
    public ChangeNicknameActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", NullMenuEditText.class);
        // The delete icon is both a field and a click target. It gets one required lookup,
        // castView checks that it is an ImageView, and the view is kept for unbind.
        View view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'iv_delete'");
        target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
        this.viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_delete();
            }
        });
    }

    @Override
    public void unbind() {
        ChangeNicknameActivity target = (ChangeNicknameActivity) this.target;

        super.unbind();

        target.mEtNickname = null;
        target.mIvDelete = null;
        // Removing the listener keeps a late tap from reaching iv_delete after the fields are
        // null.
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
