/*
 * Binds NoSpeakerFindActivity's five view fields by ID and connects the try and back views to the
 * activity's handlers. For each view, the constructor looks it up as required in the given root
 * and casts it into the field. The try and back views also get debouncing click listeners, and
 * those two views are kept in fields of their own. unbind first lets the base class unbind, then
 * nulls the activity fields, then removes the listeners through the saved views.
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

public class NoSpeakerFindActivity_ViewBinding<T extends NoSpeakerFindActivity> extends BaseActivity_ViewBinding<T> {

    private View tryButton;
    private View backButton;

    @UiThread
    public NoSpeakerFindActivity_ViewBinding(final T target, View view) {
        super(target, view);

        View view1 = Utils.findRequiredView(view, R.id.tv_no_speaker_find_try, "field 'mTvNext' and method 'tv_no_speaker_find_try'");
        target.mTvNext = Utils.castView(view1, R.id.tv_no_speaker_find_try, "field 'mTvNext'", TextView.class);
        // Saved separately because unbind nulls target.mTvNext before it removes the listener.
        tryButton = view1;
        // A debouncing listener ignores repeat clicks that arrive together, so a quick double tap
        // does not start two scans.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_no_speaker_find_try();
            }
        });

        // view1 is reused for the back view, since tryButton already holds the first one.
        view1 = Utils.findRequiredView(view, R.id.iv_no_speaker_find_back, "field 'mTvBack' and method 'iv_no_speaker_find_back'");
        target.mTvBack = Utils.castView(view1, R.id.iv_no_speaker_find_back, "field 'mTvBack'", ImageView.class);
        backButton = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_no_speaker_find_back();
            }
        });

        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_no_speaker_find_title, "field 'mTvTitle'", TextView.class);

        target.mTvTip = Utils.findRequiredViewAsType(view, R.id.tv_no_speaker_find_tip, "field 'mTvTip'", TextView.class);

        target.mIvGuide = Utils.findRequiredViewAsType(view, R.id.iv_no_speaker_guide, "field 'mIvGuide'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind() so this method still has it whatever the base
        // class does to this.target.
        NoSpeakerFindActivity target = (NoSpeakerFindActivity) this.target;
        super.unbind();

        target.mTvNext = null;
        target.mTvBack = null;
        target.mTvTitle = null;
        target.mTvTip = null;
        target.mIvGuide = null;

        // Listeners are removed through the saved views because the matching activity fields were
        // nulled just above.
        tryButton.setOnClickListener(null);
        tryButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
