/*
 * Binds the fragment's recyclerView and dev_load_failed views from a source view onto its fields,
 * and sends debounced clicks on the failure view to dev_none_content, which then decides whether
 * to reload. unbind clears the fields and the listener and may run only once.
 */
package com.quarinor.speaker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.views.DefaultExceptionView;

public class MyQuestionAnswerFragment_ViewBinding<T extends MyQuestionAnswerFragment> implements Unbinder {
    protected T target;

    /**
     * Held separately so unbind can detach the click listener even after the fragment's field is
     * cleared.
     */
    private View devLoadFailedView;

    @UiThread
    public MyQuestionAnswerFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // findRequiredView throws, naming the field and method from the description string, if the
        // layout has no dev_load_failed view.
        view = Utils.findRequiredView(source, R.id.dev_load_failed, "field 'devLoadFailed' and method 'dev_none_content'");
        target.devLoadFailed = Utils.castView(view, R.id.dev_load_failed, "field 'devLoadFailed'", DefaultExceptionView.class);
        devLoadFailedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dev_none_content();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target shows the binding was already cleared, so repeated unbind calls throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mRecyclerView = null;
        target.devLoadFailed = null;

        devLoadFailedView.setOnClickListener(null);
        devLoadFailedView = null;

        this.target = null;
    }
}
