/*
 * Binds a list of supported device kinds to RecyclerView rows. onCreateViewHolder inflates
 * item_support_device, and the ViewHolder looks up the icon and name views once per row.
 * onBindViewHolder then sets both views from the bean at that position; each value is a resource
 * id.
 */
package com.quarinor.speaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.SupportDeviceBean;

import java.util.List;

/**
 * The kinds of smart device the speaker supports: icon and name.
 */
public class SupportDeviceAdapter extends RecyclerView.Adapter<SupportDeviceAdapter.ViewHolder> {
    private final Context context;
    /**
     * The caller's list, held without copying. Binding and getItemCount read it as it stands, so a
     * caller that changes it must notify the adapter itself.
     */
    private final List<SupportDeviceBean> devices;

    public SupportDeviceAdapter(Context context, List<SupportDeviceBean> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_support_device, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SupportDeviceBean device = devices.get(position);
        // iconResId and nameResId are resource ids, so setImageResource and setText look them up
        // rather than showing the numbers.
        holder.icon.setImageResource(device.iconResId);
        holder.name.setText(device.nameResId);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_support_icon);
            name = itemView.findViewById(R.id.tv_support_name);
        }
    }
}
