/*
 * Binds the nickname edit box and the delete icon of ChangeSpeakerNameActivity to its fields once
 * the base binding has run. Debounced clicks on the icon go to iv_delete, and unbind undoes every
 * step, leaving both fields null.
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

public class ChangeSpeakerNameActivity_ViewBinding<T extends ChangeSpeakerNameActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ChangeSpeakerNameActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", NullMenuEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'iv_delete'");
        target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
        // The icon is kept here so that unbind can detach its listener, because the listener's
        // closure holds the target activity.
        this.deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_delete();
            }
        });
    }

    @Override
    public void unbind() {
        T target = (T) this.target;

        super.unbind();

        target.mEtNickname = null;
        target.mIvDelete = null;

        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
    }

    private View deleteView;
}
