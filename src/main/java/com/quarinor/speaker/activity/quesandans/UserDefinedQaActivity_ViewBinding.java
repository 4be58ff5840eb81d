/*
 * Connects UserDefinedQaActivity's pager and its two header TextViews to the layout. It routes
 * debounced header clicks to tv_choiceness and tv_mine, and keeps both header views so unbind can
 * detach their listeners and clear the fields.
 */
package com.quarinor.speaker.activity.quesandans;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class UserDefinedQaActivity_ViewBinding<T extends UserDefinedQaActivity> extends BaseActivity_ViewBinding<T> {
    private View choicenessView;
    private View mineView;

    @UiThread
    public UserDefinedQaActivity_ViewBinding(final T t, View view) {
        super(t, view);
        t.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_choiceness, "field 'mTvChoiceness' and method 'tv_choiceness'");
        t.mTvChoiceness = Utils.castView(findRequiredView, R.id.tv_choiceness, "field 'mTvChoiceness'", TextView.class);
        this.choicenessView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.tv_choiceness();
            }
        });
        // The view parameter is reused to hold the second header, so from here on it no longer
        // refers to the root view passed in.
        view = Utils.findRequiredView(view, R.id.tv_my_defined_question_and_answer, "field 'mTvMine' and method 'tv_mine'");
        t.mTvMine = Utils.castView(view, R.id.tv_my_defined_question_and_answer, "field 'mTvMine'", TextView.class);
        this.mineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.tv_mine();
            }
        });
    }

    /**
     * Clears the activity's bound fields after the base unbind, then removes both header click
     * listeners and drops the stored views.
     */
    @Override
    public void unbind() {
        UserDefinedQaActivity userDefinedQaActivity = (UserDefinedQaActivity) this.target;
        super.unbind();
        userDefinedQaActivity.mViewPager = null;
        userDefinedQaActivity.mTvChoiceness = null;
        userDefinedQaActivity.mTvMine = null;
        this.choicenessView.setOnClickListener(null);
        this.choicenessView = null;
        this.mineView.setOnClickListener(null);
        this.mineView = null;
    }
}
