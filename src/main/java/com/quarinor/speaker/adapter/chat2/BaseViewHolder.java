/*
 * Base for chat row holders. The constructor builds the row through the subclass's createView,
 * setData stores the model, and bind pushes the model into the views. Call setData before bind;
 * until then bind does nothing.
 */
package com.quarinor.speaker.adapter.chat2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinor.speaker.adapter.chat.model.ChatMessage2;
import com.quarinor.speaker.util.DateUtils;

public abstract class BaseViewHolder<T extends ChatMessage2> {
    Context context;
    private View itemView;
    private T data;

    /**
     * createView runs inside this constructor, before the subclass constructor body. The views it
     * assigns survive only because the subclass fields have no initializers; an initializer would
     * run afterwards and reset them.
     */
    public BaseViewHolder(ViewGroup parent) {
        this.context = parent.getContext();
        this.itemView = createView(parent);
    }

    public final void setData(T data) {
        this.data = data;
    }

    public abstract void bindData(T data);

    public final View getItemView() {
        return itemView;
    }

    public void bind() {
        if (data != null) {
            bindData(data);
        }
    }

    /**
     * Reads data without a null check, so call it only from bindData, which bind reaches only once
     * data is set.
     */
    protected void bindTime(TextView timeView) {
        if (!data.isTimeVisible()) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateUtils.formatRelativeTime(data.getTime()));
        }
    }

    protected abstract View createView(ViewGroup parent);
}
