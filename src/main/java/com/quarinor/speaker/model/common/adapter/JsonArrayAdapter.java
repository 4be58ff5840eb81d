/*
 * List adapter backed by a JSONArray, passing each element untyped to bindItem.
 */
package com.quarinor.speaker.model.common.adapter;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class JsonArrayAdapter extends ViewHolderAdapter {
    @Override
    public int getCount() {
        // A null array counts as empty.
        return getJsonArray() == null ? 0 : getJsonArray().length();
    }

    @Override
    public Object getItem(int position) {
        try {
            return getJsonArray().get(position);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void bindView(ViewHolder holder, int position) {
        try {
            Object item = getJsonArray().get(position);
            bindItem(holder, item, position);
        } catch (JSONException e) {
            // On failure the row is returned without being bound.
            e.printStackTrace();
        }
    }

    protected abstract JSONArray getJsonArray();

    protected abstract void bindItem(ViewHolder holder, Object item, int position);
}
