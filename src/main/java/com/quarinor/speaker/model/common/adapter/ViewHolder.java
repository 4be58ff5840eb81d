/*
 * Row holder for BaseAdapter lists: the holder is stored as a tag on its row view, so obtain can
 * recover it from a recycled convert view. It reuses that holder when the view type matches and
 * the source allows, or else builds a new row from the source's view or layout. Child views found
 * by id are cached per holder.
 */
package com.quarinor.speaker.model.common.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.speaker.R;

public class ViewHolder {
    private View itemView;
    /**
     * Lookups by id; a missing id is cached as null and searched again next time.
     */
    private SparseArray<View> views = new SparseArray<>();
    private int position;
    /**
     * Set only by the private constructor, so holders from the public one have type 0 and match
     * only view type 0 in obtain.
     */
    private int viewType;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
        this.itemView.setTag(R.id.tag_view_holder, this);
    }

    private ViewHolder(View itemView, int viewType) {
        this(itemView);
        this.viewType = viewType;
    }

    /** Reuses the holder tagged on the convert view when its view type matches, else creates a new one. */
    public static ViewHolder obtain(View convertView, ViewGroup parent, int position, ViewHolderSource source) {
        int viewType = source.getItemViewType(position);
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag(R.id.tag_view_holder);
            if (holder != null && holder.viewType != viewType) {
                holder = null;
            }
        }
        // canReuse can veto a holder whose type matches, forcing a fresh row.
        if (holder == null || !source.canReuse(holder, position)) {
            View itemView = source.createView(viewType);
            if (itemView == null) {
                int layoutId = source.getLayoutId(viewType);
                if (layoutId > 0) {
                    itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                } else {
                    throw new RuntimeException("must offer view or view id for view type " + viewType);
                }
            }
            holder = new ViewHolder(itemView, viewType);
        }
        // Set on reused holders too, so it always names the row being bound.
        holder.position = position;
        return holder;
    }

    public View getItemView() {
        return itemView;
    }

    public View findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public TextView findTextView(int id) {
        return (TextView) findView(id);
    }

    public ImageView findImageView(int id) {
        return (ImageView) findView(id);
    }
}
