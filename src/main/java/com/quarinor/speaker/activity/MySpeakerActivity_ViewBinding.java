/*
 * Binds the speaker grid, empty layout and fail layout to the activity, and sends debounced taps
 * on the fail layout to reTryRequest. The fail layout is kept in failView so unbind can remove its
 * listener after nulling the activity's fields.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class MySpeakerActivity_ViewBinding<T extends MySpeakerActivity> extends BaseActivity_ViewBinding<T> {
    private View failView;

    @UiThread
    public MySpeakerActivity_ViewBinding(T target, View view) {
        super(target, view);
        target.mRecyclerView = Utils.findRequiredViewAsType(view,
                R.id.rv_my_speaker,
                "field 'mRecyclerView'",
                RecyclerView.class);
        target.mEmptyLl = Utils.findRequiredViewAsType(view, R.id.rl_empty, "field 'mEmptyLl'", LinearLayout.class);
        // The fail layout is both a field and the retry button, so it is found once and the same
        // instance is cast and given the listener.
        View failLl = Utils.findRequiredView(view, R.id.rl_fail_view, "field 'mFailLl' and method 'reTryRequest'");
        target.mFailLl = Utils.castView(failLl, R.id.rl_fail_view, "field 'mFailLl'", LinearLayout.class);
        failView = failLl;
        failLl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reTryRequest();
            }
        });
    }

    @Override
    public void unbind() {
        T target = (T) this.target;

        super.unbind();
        target.mRecyclerView = null;
        target.mEmptyLl = null;
        target.mFailLl = null;

        // Dropping the listener releases its hold on the target.
        failView.setOnClickListener(null);
        failView = null;
    }
}
