/*
 * ListView adapter that shows either music entries (title and artist) or audio entries (title
 * only) and marks the entry whose id equals the selected music or audio id. Setting a list
 * switches the mode to match it, so the latest setter decides what getCount, getItem and getView
 * read. Changing a list or a selected id rescans for the matching row, attaches the adapter to the
 * ListView again and jumps to that row. getView then highlights that row and shows its check mark.
 */
package com.quarinor.speaker.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.util.CommonUtils;
import com.altemex.lib.audio.bean.AudioCurrentInfo;
import com.altemex.lib.music.bean.MusicList;

import java.util.List;

/**
 * 音乐 音频的适配器
 *
 */

public class MusicListAdapter extends BaseAdapter {
    private Context context;
    private int titleMaxWidth;
    private int artistMaxWidth;
    private List<MusicList> musicList;
    private List<AudioCurrentInfo> audioList;
    private String  selectedMusicId;
    private String  selectedAudioId;
    /**
     * -1 means no row matches the selected id, so nothing is highlighted.
     */
    private int     selectedMusicIndex  = -1;
    private int     selectedAudioIndex  = -1;
    private boolean musicMode;
    /**
     * Scratch values overwritten by each scan and each getView call; they carry nothing between
     * calls.
     */
    private MusicList       currentMusic;
    private AudioCurrentInfo currentAudio;
    private String currentTitle;
    private String currentArtist;
    private boolean selected;

    private ListView listView;

    public MusicListAdapter(Context context, ListView listView, boolean musicMode) {
        this.context = context;
        this.listView = listView;
        this.musicMode = musicMode;
        // Widths come from the screen width in pixels: 58.4% for the title and 20% for the artist.
        int bodyWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.titleMaxWidth = CommonUtils.scaleToInt(0.584F, bodyWidth);
        this.artistMaxWidth = CommonUtils.scaleToInt(0.2F, bodyWidth);
    }

    public List<MusicList> getMusicList() {
        return musicList;
    }

    public List<AudioCurrentInfo> getAudioList() {
        return audioList;
    }

    public void setMusicList(List<MusicList> musicList) {
        this.musicList = musicList;
        // The mode here overrides the constructor's value, so this call switches the display to
        // music rows.
        musicMode = true;
        refreshMusicSelection();
        notifyDataSetChanged();
    }

    public void setAudioList(List<AudioCurrentInfo> audioList) {
        this.audioList = audioList;
        // Likewise switches the display to audio rows.
        musicMode = false;
        refreshAudioSelection();
        notifyDataSetChanged();
    }

    public void setSelectedMusicId(String selectedId) {
        // Acts only when the id really changes, with two nulls counted as equal: "a" to "b" or
        // null to "a" refreshes, while "a" to "a" does not.
        if ((selectedId != null && selectedMusicId != null) ? !selectedMusicId.equals(selectedId) :
                !(selectedId == null && selectedMusicId == null)) {
            selectedMusicId = selectedId;
            refreshMusicSelection();
            notifyDataSetChanged();
        }
    }

    public void setSelectedAudioId(String selectedId) {
        if ((selectedId != null && selectedAudioId != null) ? !selectedAudioId.equals(selectedId) :
                !(selectedId == null && selectedAudioId == null)) {
            selectedAudioId = selectedId;
            refreshAudioSelection();
            notifyDataSetChanged();
        }
    }

    private void refreshMusicSelection() {
        selectedMusicIndex = -1;
        if (musicList != null) {
            for (int i = 0; i < musicList.size(); ++i) {
                currentMusic = musicList.get(i);
                // Stops at the first matching row; an empty selected id or an entry with an empty
                // id never matches.
                if (currentMusic != null && !TextUtils.isEmpty(selectedMusicId)
                        && !TextUtils.isEmpty(currentMusic.getId()) && selectedMusicId.equals(currentMusic.getId())) {
                    selectedMusicIndex = i;
                    //刷新Adapter
                    listView.setAdapter(this);
                    listView.setSelection(i);
                    break;
                }
            }
        }
    }

    private void refreshAudioSelection() {
        selectedAudioIndex = -1;
        if (audioList != null) {
            for (int i = 0; i < audioList.size(); ++i) {
                currentAudio = audioList.get(i);
                if (currentAudio != null && !TextUtils.isEmpty(selectedAudioId) && !TextUtils.isEmpty(currentAudio
                        .getId()) && selectedAudioId.equals(currentAudio.getId())) {
                    selectedAudioIndex = i;
                    //刷新Adapter
                    listView.setAdapter(this);
                    listView.setSelection(i);
                    break;
                }
            }
        }
    }

    @Override
    public int getCount() {
        if (musicMode) {
            return musicList != null ? musicList.size() : 0;
        } else {
            return audioList != null ? audioList.size() : 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (musicMode) {
            return musicList != null ? musicList.get(position) : null;
        } else {
            return audioList != null ? audioList.get(position) : null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MusicViewHolder holder;
        // A recycled view keeps the widths and artist visibility set when it was inflated, so
        // those follow the mode that was active at inflation.
        if (view == null) {
            view = View.inflate(context, R.layout.view_music_list_item, null);
            holder = new MusicViewHolder();
            holder.titleView  = view.findViewById(R.id.tv_music_name);
            holder.checkView  = view.findViewById(R.id.iv_selected);
            holder.artistView = view.findViewById(R.id.tv_artist);
            holder.artistView.setMaxWidth(artistMaxWidth);

            if (!musicMode) {
                holder.artistView.setVisibility(View.GONE);
                holder.titleView.setMaxWidth(titleMaxWidth + artistMaxWidth);
            } else {
                holder.titleView.setMaxWidth(titleMaxWidth);
            }
            view.setTag(holder);
        } else {
            holder = (MusicViewHolder) view.getTag();
        }

        // Reset so a null entry shows blank text instead of the previous row's.
        currentTitle = "";
        currentArtist = "";
        selected = false;

        if (musicMode) {
            if (musicList != null) {
                currentMusic = musicList.get(position);
                if (currentMusic != null) {
                    currentTitle = currentMusic.getTitle();
                    currentArtist = currentMusic.getArtist();
                }
            }
        } else if (audioList != null) {
            currentAudio = audioList.get(position);
            if (currentAudio != null) {
                currentTitle = currentAudio.getTitle();
            }
        }

        // Only the list of the current mode is compared, so a selected id of the other mode
        // highlights nothing.
        if (musicMode) {
            if (selectedMusicIndex == position) {
                selected = true;
            }
        } else if (selectedAudioIndex == position) {
            selected = true;
        }

        holder.titleView.setText(currentTitle);
        holder.artistView.setText(currentArtist);
        holder.titleView.setSelected(selected);
        holder.artistView.setSelected(selected);
        // INVISIBLE rather than GONE keeps the check mark's space in every row.
        holder.checkView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    /**
     * Stored as the row view's tag so recycled views skip the findViewById lookups.
     */
    class MusicViewHolder {
        TextView titleView;
        ImageView checkView;
        TextView artistView;
    }
}
