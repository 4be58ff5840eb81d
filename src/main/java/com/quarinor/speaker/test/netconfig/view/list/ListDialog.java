/*
 * Shows items in a plain ListView inside a dialog and passes row clicks to whichever adapter is
 * current. setAdapter stores the adapter and gives it to the list. The click listener and refresh
 * both read that stored field, so an adapter set later takes over clicks and updates without the
 * dialog being rebuilt.
 */
package com.quarinor.speaker.test.netconfig.view.list;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * A dialog showing one list (devices, services, characteristics or Wi-Fi networks) of the network
 * set-up test screens; the adapter set last fills it and hears the clicks.
 */
public class ListDialog extends Dialog {
    private final ListView listView;
    private BaseAdapter adapter;

    public ListDialog(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                // The adapter is read at click time, so the latest one gets the click. An adapter
                // that is not ItemClickable leaves clicks unhandled.
                if (adapter instanceof ItemClickable) {
                    ((ItemClickable) adapter).onItemClick(position);
                }
            }
        });
        setContentView(listView);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    /** Shows the adapter's items again after they changed. */
    public void refresh() {
        // Does nothing until setAdapter has been called.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The list adapters of this package: a click on the item at position. */
    interface ItemClickable {
        void onItemClick(int position);
    }
}
