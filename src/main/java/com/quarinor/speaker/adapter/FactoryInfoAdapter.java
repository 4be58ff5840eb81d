/*
 * Holds a fixed set of label and value rows for the factory information list and lets the owning
 * screen update values and react to taps. labels and values are parallel lists that addRow keeps
 * the same length, so one index names both a label and its value. The owner finds a row with
 * indexOf on its label text, then writes through setItemValue, which redraws just that row.
 */
package com.quarinor.speaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinor.speaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the factory information screen: a label and a value each (the QR scan test and the
 * bound device's online state). Rows are found by their label.
 */
public class FactoryInfoAdapter extends RecyclerView.Adapter<FactoryInfoAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<String> labels = new ArrayList<>();
    private final List<String> values = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * Rows are created here in a set order, h5_test at 0 and mqtt_device_altemex at 1, each with
     * an empty value.
     */
    public FactoryInfoAdapter(Context context) {
        this.context = context;
        addRow(context.getString(R.string.h5_test));
        addRow(context.getString(R.string.mqtt_device_altemex));
    }

    private void addRow(String label) {
        labels.add(label);
        values.add("");
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The row whose label is text, or -1. */
    public int indexOf(String text) {
        // Matching uses the exact, already translated label string, so callers must look a row up
        // with the same resource text.
        return labels.indexOf(text);
    }

    public String getItemText(int position) {
        return labels.get(position);
    }

    public String getItemValue(int position) {
        return values.get(position);
    }

    public void setItemValue(int position, String value) {
        values.set(position, value);
        notifyItemChanged(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_factory_info, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.label.setText(labels.get(position));
        holder.value.setText(values.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens, not when the row was bound, so
                    // taps stay right after rows shift. It can be -1 (NO_POSITION) while the row
                    // is being removed.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView value;

        ViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_factory_label);
            value = itemView.findViewById(R.id.tv_factory_value);
        }
    }
}
