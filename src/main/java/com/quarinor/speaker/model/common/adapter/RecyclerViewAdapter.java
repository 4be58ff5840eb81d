package com.quarinor.speaker.model.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclerViewAdapter extends RecyclerView.Adapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /** Uses the custom view if one is offered, else inflates the layout for the view type. */
    public RecyclerItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = getCustomView(viewType);
        if (itemView == null) {
            int layoutId = getLayoutId(viewType);
            // If there is no custom view and the layout id is 0 or less, itemView stays null, and
            // RecyclerView.ViewHolder rejects a null item view.
            if (layoutId > 0) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            }
        }
        return new RecyclerItemHolder(itemView);
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract View getCustomView(int viewType);
}
