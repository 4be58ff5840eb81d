/*
 * Binds the five views of the smart home layout to the activity's fields and wires a debounced
 * click on the error view to devNoneContent(). The clicked view is also kept in
 * devNoneContentView, so unbind can detach its listener after clearing the activity's fields.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.DefaultExceptionView;
import com.quarinor.speaker.views.refresh.RefreshLayout;

public class SmartHomeActivity_ViewBinding<T extends SmartHomeActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public SmartHomeActivity_ViewBinding(final T target, View source) {
        super(target, source);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        // This view is both a field and a click target, so it is fetched once as a plain View and
        // then cast. The description names both for the error raised if it is missing.
        View view = Utils.findRequiredView(source, R.id.dev_none_content, "field 'devNoneContent' and method 'devNoneContent'");
        target.devNoneContent = Utils.castView(view, R.id.dev_none_content, "field 'devNoneContent'", DefaultExceptionView.class);
        devNoneContentView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // quick double tap triggers only one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.devNoneContent();
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.supportRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'supportRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.refreshLayout = null;
        target.mRecyclerView = null;
        target.devNoneContent = null;
        target.scrollView = null;
        target.supportRecyclerView = null;

        // Removing the listener drops the anonymous class's reference to the target, so the view
        // no longer holds the unbound activity.
        devNoneContentView.setOnClickListener(null);
        devNoneContentView = null;
    }

    /**
     * Kept only so unbind can reach the clicked view after the activity's field has been nulled.
     */
    private View devNoneContentView;
}
