/*
 * Binds VoiceCommandActivity's refresh layout, recycler and empty-content view into its fields
 * once the base class has bound its own. The empty view is also wired to devNoneContent through a
 * debouncing click listener, making it a retry button. unbind nulls the fields and detaches that
 * listener.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.DefaultExceptionView;
import com.quarinor.speaker.views.refresh.RefreshLayout;

public class VoiceCommandActivity_ViewBinding<T extends VoiceCommandActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Retained only so unbind can remove the retry listener.
     */
    private View viewDevNoneContent;

    @UiThread
    public VoiceCommandActivity_ViewBinding(final T obj, View target) {
        super(obj, target);

        obj.refreshLayout = Utils.findRequiredViewAsType(target, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        obj.mRecyclerView = Utils.findRequiredViewAsType(target, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        // One lookup serves both the devNoneContent field and the devNoneContent click method, and
        // the description names both for the missing-view error.
        View view = Utils.findRequiredView(target, R.id.dev_none_content, "field 'devNoneContent' and method 'devNoneContent'");
        obj.devNoneContent = Utils.castView(view, R.id.dev_none_content, "field 'devNoneContent'", DefaultExceptionView.class);
        viewDevNoneContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                obj.devNoneContent();
            }
        });
    }

    @Override
    public void unbind() {
        VoiceCommandActivity obj = (VoiceCommandActivity) target;
        super.unbind();
        obj.refreshLayout = null;
        obj.mRecyclerView = null;
        obj.devNoneContent = null;
        // Removing the listener keeps a late tap from calling into an activity whose views are
        // already nulled.
        viewDevNoneContent.setOnClickListener(null);
        viewDevNoneContent = null;
    }
}
