/*
 * Recycler view holder that caches child views by id after the first findViewById on its item
 * view.
 */
package com.quarinor.speaker.model.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RecyclerItemHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<>();

    public RecyclerItemHolder(View itemView) {
        super(itemView);
    }

    public View findView(int viewId) {
        View view = views.get(viewId);
        // An id that is not found is stored as null, so it is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public TextView findTextView(int id) {
        // Throws ClassCastException when the view under that id is not a TextView.
        return (TextView) findView(id);
    }

    public ImageView findImageView(int id) {
        return (ImageView) findView(id);
    }

}
