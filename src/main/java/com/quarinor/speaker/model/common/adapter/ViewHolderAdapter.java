/*
 * BaseAdapter whose getView obtains a ViewHolder with itself as the ViewHolderSource, has the
 * subclass bind it, and returns its row view.
 */
package com.quarinor.speaker.model.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class ViewHolderAdapter extends BaseAdapter implements ViewHolderSource {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(convertView, parent, position, this);
        bindView(holder, position);
        return holder.getItemView();
    }

    @Override
    public boolean canReuse(ViewHolder holder, int position) {
        // Any holder whose view type matches is reused.
        return true;
    }

    protected abstract void bindView(ViewHolder holder, int position);
}
