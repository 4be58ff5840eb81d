/*
 * Lists the user's speakers and marks the one matching the device reported by the AltemexManager
 * singleton. setSpeakers stores the list and finds the selected index by comparing each speaker's
 * udid with the device status udid. onBindViewHolder then styles each row from that index and from
 * one app-wide online flag. Tapping the top of an unselected row passes it to the
 * OnSpeakerClickListener, and tapping the bottom of the selected row opens SpeakerSettingActivity.
 * selectedPosition is shared by binding and the click handlers, and every change to it or to the
 * list is followed by notifyDataSetChanged.
 */
package com.quarinor.speaker.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinor.speaker.R;
import com.quarinor.speaker.activity.SpeakerSettingActivity;
import com.quarinor.speaker.bean.litebean.PhiDeviceInfo;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.util.DensityUtil;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.altemex.lib.msgcenter.bean.DeviceStatus;

import java.util.List;

public class SpeakerAdapter extends RecyclerView.Adapter<SpeakerAdapter.SpeakerViewHolder> {

    private List<PhiDeviceInfo> speakers;
    private Context context;
    /**
     * Index of the speaker matching the current device, or -1 when none matches; each row compares
     * its adapter position with it.
     */
    private int selectedPosition = -1; // 默认未选中
    private OnSpeakerClickListener listener;
    private Drawable arrowSelected;
    private Drawable arrowNormal;

    @SuppressWarnings("deprecation")
    public SpeakerAdapter(Context context, OnSpeakerClickListener listener) {
        this.context = context;
        this.listener = listener;
        // Both arrows get fixed bounds of 5.5 by 10 dp here, once, because setCompoundDrawables
        // draws a drawable at the bounds already set on it.
        arrowSelected = context.getResources().getDrawable(R.drawable.arrow_right_select);
        arrowSelected.setBounds(0, 0, DensityUtil.dp2px(context, 5.5f), DensityUtil.dp2px(context, 10f));
        arrowNormal = context.getResources().getDrawable(R.drawable.arrow_right);
        arrowNormal.setBounds(0, 0, DensityUtil.dp2px(context, 5.5f), DensityUtil.dp2px(context, 10f));
    }

    /**
     * Replaces the list and rebuilds the selection. It first resets to -1, so a list without the
     * current device shows no selection, then takes the first index whose udid equals the status
     * udid. Example: a status udid equal to the speaker at index 2 gives selectedPosition 2.
     */
    public void setSpeakers(List<PhiDeviceInfo> speakers) {
        this.speakers = speakers;
        selectedPosition = -1; // 重置当前选中
        // A null device status skips the search, so the selection stays at -1.
        DeviceStatus status = AltemexManager.getInstance().getAppDeviceState().getDeviceStatus();
        if (status != null) {
            String udid = status.getUdid();
            LogUtil.debug("SpeakerAdapter", "UDID = " + udid);
            for (int i = 0; i < this.speakers.size(); i++) {
                if (udid.equals(this.speakers.get(i).getUdid())) {
                    selectedPosition = i; // 赋值为当前选中
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Reapplies the same list so the selection is worked out again from the latest device status.
     */
    public void refresh() {
        setSpeakers(speakers);
    }

    @Override
    public SpeakerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_speaker_item, parent, false);
        return new SpeakerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpeakerViewHolder holder, final int position) {
        final PhiDeviceInfo info = speakers.get(position);
        DeviceStatus status = AltemexManager.getInstance().getAppDeviceState().getDeviceStatus();
        // The online flag comes from the single app-wide device status, not from this row's
        // speaker, and it only affects the selected row's look and click.
        final boolean isOnline = status != null && status.getOnline();
        if (position == selectedPosition) {// 选中item
            updateItemState(info, holder, true, isOnline);
        } else { // 未被选中的item
            updateItemState(info, holder, false, isOnline);
        }
        holder.layoutTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.info("SpeakerAdapter", "itemView click");
                // The position captured at bind time is compared with selectedPosition when the
                // click happens. An unselected row reports itself to the listener, and the adapter
                // does not change selectedPosition here. The selected row only shows a toast when
                // the device is offline.
                if (position != selectedPosition) {
                    if (listener != null) {
                        listener.onItemClick(info, view, position);
                    }
                } else {
                    if (!isOnline) { // 当前音箱离线
                        ToastUtil.showResString(R.string.set_speaker_offline);
                    }
                }

            }
        });
        holder.layoutBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.debug("SpeakerAdapter", "mTvSpeakerName click");
                // Settings open only for the selected speaker, with its PhiDeviceInfo under the
                // "data" extra; any other row shows a not-selected toast.
                if (position == selectedPosition) {
                    Intent intent = new Intent(context, SpeakerSettingActivity.class);
                    intent.putExtra("data", info);
                    context.startActivity(intent);
                } else {
                    ToastUtil.showResString(R.string.set_speaker_notselect);
                }
            }
        });
        // A null or empty nickname falls back to the default speaker name string.
        if (TextUtils.isEmpty(info.getDevice_nickname())) {
            holder.nameView.setText(R.string.default_speaker_name);
        } else {
            holder.nameView.setText(info.getDevice_nickname());
        }
    }

    @Override
    public int getItemCount() {
        return speakers == null ? 0 : speakers.size();
    }

    /**
     * Moves the highlight directly and redraws the whole list; the value is not checked against
     * the list size.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @SuppressWarnings("deprecation")
    private void updateItemState(PhiDeviceInfo info, SpeakerViewHolder holder, boolean isCurrent, boolean isOnline) {
        if (isCurrent) { // 当前选中的
            if (isOnline) { // 当前是在线状态
                holder.nameView.setCompoundDrawables(null, null, arrowSelected, null);
                holder.tipsView.setImageResource(R.drawable.speaker_selected);
                holder.nameView.setCompoundDrawables(null, null, arrowSelected, null);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.main_color));
                // All three picture loads go through Glide with DiskCacheStrategy.SOURCE, caching
                // the source image on disk.
                GlideRequestManager.get(context).
                        load(info.getPic_url_selected()).
                        diskCacheStrategy(DiskCacheStrategy.SOURCE).
                        into(holder.iconView);
            } else { // 当前是离线状态
                // The second setCompoundDrawables call replaces the first, so an offline selected
                // row ends with the plain arrow, grey text and the offline picture.
                holder.nameView.setCompoundDrawables(null, null, arrowSelected, null);
                holder.tipsView.setImageResource(R.drawable.speaker_offline_selected);
                holder.nameView.setCompoundDrawables(null, null, arrowNormal, null);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_494949));
                GlideRequestManager.get(context).
                        load(info.getPic_url_offline()).
                        diskCacheStrategy(DiskCacheStrategy.SOURCE).
                        into(holder.iconView);
            }
            holder.tipsView.setVisibility(View.VISIBLE);
        } else {
            GlideRequestManager.get(context).
                    load(info.getPic_url_normal()).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).
                    into(holder.iconView);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_494949));
            holder.nameView.setCompoundDrawables(null, null, arrowNormal, null);
            holder.tipsView.setVisibility(View.GONE);
        }
    }

    class SpeakerViewHolder extends RecyclerView.ViewHolder {

        private View layoutTop, layoutBottom;
        private ImageView iconView, tipsView;
        private TextView nameView;

        public SpeakerViewHolder(View itemView) {
            super(itemView);
            layoutTop = itemView.findViewById(R.id.rl_top_layout);
            layoutBottom = itemView.findViewById(R.id.fl_bottom_layout);
            iconView = itemView.findViewById(R.id.iv_speaker_icon);
            tipsView = itemView.findViewById(R.id.iv_speaker_tips);
            nameView = itemView.findViewById(R.id.tv_speaker_name);
        }
    }

    public interface OnSpeakerClickListener {
        void onItemClick(PhiDeviceInfo info, View itemView, int position);
    }
}
