/*
 * Shows speaker picture groups in a RecyclerView, reusing the speaker row layout, and marks one
 * group as chosen. setGroupPics stores the groups and moves selectedPosition to the group whose id
 * matches the given id. Binding shows the badge on that row and attaches a click listener only to
 * the other rows, which report the tapped group to the OnIconClickListener. Each row shows the
 * group's picture of type "normal" and hides the name text.
 */
package com.quarinor.speaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinor.speaker.R;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;
import com.quarinor.speaker.net.resultbean.GroupPic;
import com.quarinor.speaker.util.LogUtil;

import java.util.List;

public class SpeakerIconAdapter extends RecyclerView.Adapter<SpeakerIconAdapter.IconViewHolder> {

    private List<GroupPic> groupPics;
    private Context context;
    /**
     * Starts at 0, so the first group is marked until a matching id or setSelectedPosition says
     * otherwise.
     */
    private int selectedPosition = 0;
    private OnIconClickListener listener;

    public SpeakerIconAdapter(Context context, OnIconClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null or empty list is ignored entirely, keeping the previous groups and selection with no
     * refresh. If no group id equals selectedId, selectedPosition keeps its previous value, for
     * example 0 on first use.
     */
    public void setGroupPics(List<GroupPic> groupPics, String selectedId) {
        if (groupPics != null && groupPics.size() > 0) {
            this.groupPics = groupPics;
            for (int i = 0; i < this.groupPics.size(); i++) {
                if (selectedId.equals(this.groupPics.get(i).getPic_group_id())) {
                    selectedPosition = i; // 赋值为当前选中
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_speaker_item, parent, false);
        return new IconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, final int position) {
        final GroupPic groupPic = groupPics.get(position);
        if (position == selectedPosition) {// 选中item
            updateSelectedState(holder, true);
            // The chosen row's listener is cleared explicitly because a recycled holder may still
            // carry one from an unselected row.
            holder.layoutTop.setOnClickListener(null);
        } else { // 未被选中的item
            updateSelectedState(holder, false);
            holder.layoutTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.info("SpeakerIconAdapter", "itemView click");
                    if (listener != null) {
                        listener.onItemClick(groupPic, view, position);
                    }
                }
            });
        }
        // Scans every picture type without stopping early, so when several are "normal" the last
        // one's URL wins; with no "normal" entry the URL stays empty.
        String urlNormal = "";
        List<GroupPic.GroupPicType> picTypes = groupPic.getGroup_pics();
        if (picTypes != null && picTypes.size() > 0) {
            for (GroupPic.GroupPicType picType : picTypes) {
                if ("normal".equals(picType.getPic_type())) {
                    urlNormal = picType.getPic_url();
                }
            }
        }
        // Without a URL the icon is made INVISIBLE rather than GONE, so it still takes up its
        // space in the row.
        if (!TextUtils.isEmpty(urlNormal)) {
            holder.iconView.setVisibility(View.VISIBLE);
            GlideRequestManager.get(context)
                    .load(urlNormal)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.iconView);
        } else {
            holder.iconView.setVisibility(View.INVISIBLE);
        }
        // The shared layout's name text is not used for picture groups but still holds its space.
        holder.nameView.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return groupPics == null ? 0 : groupPics.size();
    }

    /**
     * Redrawing all rows also removes the click listener from the newly chosen row and gives one
     * back to the row that was chosen before.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    private void updateSelectedState(IconViewHolder holder, boolean isCurrent) {
        if (isCurrent) { // 当前选中的
            holder.tipsView.setImageResource(R.drawable.speaker_selected);
            holder.tipsView.setVisibility(View.VISIBLE);
        } else {
            holder.tipsView.setVisibility(View.GONE);
        }
    }

    class IconViewHolder extends RecyclerView.ViewHolder {
        private View layoutTop;
        private ImageView iconView, tipsView;
        private TextView nameView;

        public IconViewHolder(View itemView) {
            super(itemView);
            layoutTop = itemView.findViewById(R.id.rl_top_layout);
            iconView = itemView.findViewById(R.id.iv_speaker_icon);
            tipsView = itemView.findViewById(R.id.iv_speaker_tips);
            nameView = itemView.findViewById(R.id.tv_speaker_name);
        }
    }

    public interface OnIconClickListener {
        void onItemClick(GroupPic groupPic, View itemView, int position);
    }
}
