package com.quarinor.speaker.model.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class ClickableRecyclerAdapter<T> extends RecyclerViewAdapter {
    /**
     * No custom view is offered, so every item view comes from getLayoutId.
     */
    @Override
    protected View getCustomView(int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecyclerItemHolder holder = (RecyclerItemHolder) viewHolder;
        View.OnClickListener listener = createClickListener(holder, getItems().get(position));
        // When createClickListener returns null, no listener is set here.
        if (listener != null) {
            holder.itemView.setOnClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        // A null item list counts as zero items.
        return getItems() == null ? 0 : getItems().size();
    }

    protected abstract List<T> getItems();

    protected abstract View.OnClickListener createClickListener(RecyclerItemHolder holder, T item);
}
