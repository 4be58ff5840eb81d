/*
 * Binds ChoicenessQuesAnsActivity's two lists and add button for ButterKnife; the lookups throw if
 * the layout lacks any of them. Add clicks reach tv_add through a debouncing listener that
 * suppresses rapid repeat clicks. unbind calls the base unbind first, then nulls the three fields
 * and detaches the listener.
 */
package com.quarinor.speaker.activity.quesandans;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class ChoicenessQuesAnsActivity_ViewBinding<T extends ChoicenessQuesAnsActivity> extends BaseActivity_ViewBinding<T> {
    private View viewTvAdd;

    @UiThread
    public ChoicenessQuesAnsActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.questionRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_question, "field 'questionRecyclerView'", RecyclerView.class);
        target.answerRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_answer, "field 'answerRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'tv_add'");
        target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
        // Saved separately because unbind nulls target.mTvAdd but still needs this view to clear
        // its click listener.
        viewTvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_add();
            }
        });
    }

    @Override
    public void unbind() {
        T target = (T) this.target;
        super.unbind();
        
        target.questionRecyclerView = null;
        target.answerRecyclerView = null;
        target.mTvAdd = null;
        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;
    }
}
