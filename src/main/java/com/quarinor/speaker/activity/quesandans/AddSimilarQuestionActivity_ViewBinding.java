/*
 * Binds AddSimilarQuestionActivity's edit text and delete button for ButterKnife; the lookups
 * throw if the layout lacks either view. Delete clicks reach tv_delete through a debouncing
 * listener that suppresses rapid repeat clicks. unbind runs the base unbind, then clears both
 * fields and the listener.
 */
package com.quarinor.speaker.activity.quesandans;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class AddSimilarQuestionActivity_ViewBinding<T extends AddSimilarQuestionActivity> extends BaseActivity_ViewBinding<T> {
    private View viewTvDelete;

    @UiThread
    public AddSimilarQuestionActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'tv_delete'");
        target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        // Kept apart from the field because unbind nulls target.mTvDelete but still needs the view
        // to remove its click listener.
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_delete();
            }
        });
    }

    @Override
    public void unbind() {
        T target = (T) this.target;
        super.unbind();
        
        target.mEditText = null;
        target.mTvDelete = null;
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;
    }
}
