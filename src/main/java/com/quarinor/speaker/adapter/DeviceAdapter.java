/*
 * Binds a list of smart home devices to rows showing each device's name and an online or offline
 * label. The adapter keeps the list it is given, not a copy, so the row count and contents follow
 * that list. Its owner must call the notify methods after changing the list.
 */
package com.quarinor.speaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.SmartDeviceBean;

import java.util.List;

/**
 * The smart home devices: name and whether the device is online.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {
    private final Context context;
    private final List<SmartDeviceBean> devices;

    public DeviceAdapter(Context context, List<SmartDeviceBean> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_smart_device, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SmartDeviceBean device = devices.get(position);
        holder.name.setText(device.getName());
        // The state text is one of two string resources, chosen by isOnline.
        holder.state.setText(device.isOnline() ? R.string.device_online : R.string.device_offline);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Looks up the two TextViews once per inflated row, so binding only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView state;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_device_name);
            state = itemView.findViewById(R.id.tv_device_state);
        }
    }
}
