/*
 * List adapter over a typed List, handing each element and its position to bindItem.
 */
package com.quarinor.speaker.model.common.adapter;

import java.util.List;

public abstract class ListAdapter<T> extends ViewHolderAdapter {
    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and bindView read the list without that
        // check.
        return getList() == null ? 0 : getList().size();
    }

    @Override
    public Object getItem(int position) {
        return getList().get(position);
    }

    @Override
    protected void bindView(ViewHolder holder, int position) {
        T item = getList().get(position);
        bindItem(holder, item, position);
    }

    protected abstract List<T> getList();

    protected abstract void bindItem(ViewHolder holder, T item, int position);
}
