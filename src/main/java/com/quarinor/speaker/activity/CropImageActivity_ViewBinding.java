/*
 * Wires CropImageActivity to its layout by storing the ClipImageLayout in its field and sending
 * debounced clicks on the cancel and complete views to tv_cancel and tv_complete. Both view
 * references are kept in fields so that unbind can remove their listeners after the base class
 * unbinds and the layout field is cleared.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.clipview.ClipImageLayout;

public class CropImageActivity_ViewBinding<T extends CropImageActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public CropImageActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mClipImageLayout = Utils.findRequiredViewAsType(source, R.id.clip_image_layout, "field 'mClipImageLayout'", ClipImageLayout.class);
        View view;
        // findRequiredView throws if the id is missing from the layout, so both buttons must exist
        // even though neither is stored on the activity.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'tv_cancel'");
        this.tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complete, "method 'tv_complete'");
        this.tvCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_complete();
            }
        });
    }

    @Override
    public void unbind() {
        T target = (T) this.target;

        super.unbind();

        target.mClipImageLayout = null;

        // Removing each listener drops the anonymous class's hold on the target.
        this.tvCancelView.setOnClickListener(null);
        this.tvCancelView = null;
        this.tvCompleteView.setOnClickListener(null);
        this.tvCompleteView = null;
    }

    private View tvCancelView;
    private View tvCompleteView;
}
