/*
 * Binds the sex screen's two row layouts and two mark images into ChangeSexActivity, and routes
 * debounced clicks on the rows to rl_male and rl_female. Only the row views are kept in fields,
 * because only they carry listeners that unbind must remove. unbind clears all four of the
 * target's fields after the base class's unbind has run.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class ChangeSexActivity_ViewBinding<T extends ChangeSexActivity> extends BaseActivity_ViewBinding<T> {
    private View viewRlMale;
    private View viewRlFemale;
    @UiThread
    public ChangeSexActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The local view is reused for both rows, so each row is copied into its own field before
        // the variable is reassigned; otherwise unbind could reach only the female row.
        view = Utils.findRequiredView(source, R.id.rl_male, "field 'mRlMale' and method 'rl_male'");
        target.mRlMale = Utils.castView(view, R.id.rl_male, "field 'mRlMale'", RelativeLayout.class);
        viewRlMale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_male();
            }
        });
        // findRequiredViewAsType both finds and casts, and throws if the view is missing or is not
        // an ImageView.
        target.mIvMale = Utils.findRequiredViewAsType(source, R.id.iv_male, "field 'mIvMale'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_female, "field 'mRlFemale' and method 'rl_female'");
        target.mRlFemale = Utils.castView(view, R.id.rl_female, "field 'mRlFemale'", RelativeLayout.class);
        viewRlFemale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_female();
            }
        });
        target.mIvFemale = Utils.findRequiredViewAsType(source, R.id.iv_female, "field 'mIvFemale'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Taken before super.unbind() so the local reference stays usable for clearing the fields.
        ChangeSexActivity target = (ChangeSexActivity) this.target;
        super.unbind();

        target.mRlMale = null;
        target.mIvMale = null;
        target.mRlFemale = null;
        target.mIvFemale = null;

        // Detaching the listeners stops the rows from keeping the activity reachable through the
        // anonymous click classes.
        viewRlMale.setOnClickListener(null);
        viewRlMale = null;
        viewRlFemale.setOnClickListener(null);
        viewRlFemale = null;
    }
}
