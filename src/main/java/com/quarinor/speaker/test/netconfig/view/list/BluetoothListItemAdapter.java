/*
 * A base adapter that turns any list from getItems into plain TextView rows: subclasses supply the
 * list, the line text and the click action. getItems is read on every call rather than copied, so
 * the adapter always reflects the list the subclass returns at that moment.
 */
package com.quarinor.speaker.test.netconfig.view.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Items of a ListDialog listing Bluetooth devices, GATT services and characteristics, or Wi-Fi scan results: one text line each, filled by bindView; a click goes to
 * onItemClick.
 */
public abstract class BluetoothListItemAdapter<T> extends BaseAdapter implements ListDialog.ItemClickable {

    protected abstract void bindView(TextView v, T item);

    protected abstract void onItemClick(T item);

    protected abstract List<T> getItems();

    @Override
    public int getCount() {
        List<T> items = getItems();
        // A null list counts as empty, so the dialog can show before the list exists.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Reads the list again; the position comes from the count above.
        return getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused when it is a TextView; otherwise a new one is made.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // Padding is 12 dp in pixels; at density 2.0 this is 24 px on each side.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        bindView(textView, getItem(position));
        return textView;
    }

    @Override
    public void onItemClick(int position) {
        // Turns a ListDialog row position into its item and calls the typed onItemClick overload.
        onItemClick(getItem(position));
    }
}
