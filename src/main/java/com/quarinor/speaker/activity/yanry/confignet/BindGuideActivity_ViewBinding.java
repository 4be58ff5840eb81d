/*
 * Wires BindGuideActivity's next button, back image and guide image from the layout. The next
 * button carries two listeners: a debounced click that starts the Bluetooth path and a long-click
 * that opens the hotspot path. The long-click's return value is passed straight through from the
 * activity. unbind clears the fields and removes all three listeners from the two stored views.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class BindGuideActivity_ViewBinding<T extends BindGuideActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so unbind can remove both the click and the long-click listener; both capture target.
     */
    private View nextView;
    private View backView;

    @UiThread
    public BindGuideActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View v;
        // The description names every member bound to this id, so a missing view reports all
        // three.
        v = Utils.findRequiredView(source, R.id.tv_bind_guide_next, "field 'mTvAddSpeaker', method 'tv_bind_guide_next', and method 'enterAp'");
        target.mTvAddSpeaker = Utils.castView(v, R.id.tv_bind_guide_next, "field 'mTvAddSpeaker'", TextView.class);
        nextView = v;
        // Debounced: a second tap before the first click's reset is dropped, so a quick double tap
        // starts one scan.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_bind_guide_next();
            }
        });
        // Not debounced, unlike the click listeners; its boolean result decides whether the
        // following click is suppressed.
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.enterAp();
            }
        });
        // The back image's click finishes the activity through iv_bind_guide_back.
        v = Utils.findRequiredView(source, R.id.iv_bind_guide_back, "field 'mTvBack' and method 'iv_bind_guide_back'");
        target.mTvBack = Utils.castView(v, R.id.iv_bind_guide_back, "field 'mTvBack'", ImageView.class);
        backView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_bind_guide_back();
            }
        });
        // Type-checked lookup only; this image has no handler.
        target.mIvTips = Utils.findRequiredViewAsType(source, R.id.iv_bind_guide, "field 'mIvTips'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind(), so clearing the fields below does not depend on
        // the base class's handling of this.target.
        BindGuideActivity target = (BindGuideActivity) this.target;
        super.unbind();
        target.mTvAddSpeaker = null;
        target.mTvBack = null;
        target.mIvTips = null;

        nextView.setOnClickListener(null);
        // The long-click listener must be removed too, or it would still hold target after unbind.
        nextView.setOnLongClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
