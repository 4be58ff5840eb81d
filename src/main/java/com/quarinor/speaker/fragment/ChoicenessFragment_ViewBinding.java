/*
 * Binds the fragment's recyclerView and dev_load_failed views from a source view onto its fields,
 * and routes debounced clicks on the failure view to dev_none_content. unbind clears those fields
 * and the click listener and may run only once per binding.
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

public class ChoicenessFragment_ViewBinding<T extends ChoicenessFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the fragment's field so unbind can still remove the listener after that
     * field is nulled.
     */
    private View devLoadFailedView;

    @UiThread
    public ChoicenessFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // Required lookups throw, naming the field or method in the description, if the layout
        // lacks the id.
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
        // A null target means unbind already ran, so a second call throws instead of failing
        // silently.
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
