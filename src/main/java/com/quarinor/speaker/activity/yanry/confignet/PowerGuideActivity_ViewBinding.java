/*
 * Binds PowerGuideActivity's image field and wires its next and back views to the activity's
 * handlers. The next view gets two listeners: a debouncing click listener that calls
 * tv_power_guide_next, and a long-click listener that returns whatever startTest returns. The two
 * gestures on one view therefore reach different methods. unbind clears the image field and
 * removes all three listeners through the views saved in nextButton and backButton.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class PowerGuideActivity_ViewBinding<T extends PowerGuideActivity> extends BaseActivity_ViewBinding<T> {

    private View nextButton;
    private View backButton;

    @UiThread
    public PowerGuideActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mIvTips = Utils.findRequiredViewAsType(source, R.id.iv_power_guide, "field 'mIvTips'", ImageView.class);

        // No activity field takes this view; it is looked up only so listeners can be attached,
        // and the lookup fails if the ID is missing.
        View view = Utils.findRequiredView(source, R.id.tv_power_guide_next, "method 'tv_power_guide_next' and method 'startTest'");
        nextButton = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_power_guide_next();
            }
        });

        // A plain long-click listener, not debounced; its boolean comes straight from startTest
        // and decides whether the press is consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.startTest();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_power_guide_back, "method 'iv_power_guide_back'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_power_guide_back();
            }
        });
    }

    @Override
    public void unbind() {
        PowerGuideActivity target = (PowerGuideActivity) this.target;
        super.unbind();

        target.mIvTips = null;

        nextButton.setOnClickListener(null);
        // The long-click listener is cleared as well, so the view no longer holds the activity
        // through either listener.
        nextButton.setOnLongClickListener(null);
        nextButton = null;

        backButton.setOnClickListener(null);
        backButton = null;
    }
}
