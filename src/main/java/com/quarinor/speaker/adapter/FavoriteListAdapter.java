/*
 * Lists favorite music or audio entries in a RecyclerView. The mode is fixed at construction:
 * music mode reads musicList and shows title and artist, and audio mode reads audioList and shows
 * the title only. In selectable mode, a boolean array parallel to the list records checked rows.
 * Tapping a row toggles its flag and reports the new count to SelectionListener, and callers read
 * back the checked ids or the remaining items. In non-selectable mode, the row whose id equals the
 * selected music or audio id is drawn as playing and scrolled into view. Setting a list clears the
 * check state and recomputes that playing row.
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

import com.quarinor.speaker.R;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.util.CommonUtils;
import com.altemex.lib.audio.bean.AudioCurrentInfo;
import com.altemex.lib.music.bean.MusicList;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表的适配器
 * Recycerve VIew
 */

public class FavoriteListAdapter extends RecyclerView.Adapter {
    /**
     * Pixel limits derived from shortEdge; in audio mode the title gets both widths because the
     * artist view is hidden.
     */
    private int titleMaxWidth;
    private int artistMaxWidth;
    private List<MusicList> musicList;
    private List<AudioCurrentInfo> audioList;
    private ItemClickListener itemClickListener;
    private SelectionListener selectionListener;
    private String selectedMusicId;
    private String selectedAudioId;
    /**
     * -1 means no row matches selectedMusicId, so no music row is drawn as playing.
     */
    private int selectedMusicIndex = -1;
    private int selectedAudioIndex = -1;
    private boolean selectable;
    private boolean musicMode;
    /**
     * Scratch values overwritten by each selection scan and each bind; they carry nothing between
     * calls.
     */
    private MusicList currentMusic;
    private AudioCurrentInfo currentAudio;
    private String  currentTitle;
    private String  currentArtist;
    /**
     * One flag per row of the list set most recently; stays null unless the adapter is selectable
     * and a non-null list has been set.
     */
    private boolean[] selected;
    /**
     * Kept equal to the number of true flags by setItemChecked and selectAll.
     */
    private int     selectedCount;
    private int     checkVisibility;
    private RecyclerView recyclerView;
    private boolean playing;// 当前条目是否正在播放


    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface SelectionListener {
        public void onSelectionChanged(int selectedCount);
    }

    public FavoriteListAdapter(boolean selectable, RecyclerView recyclerView, boolean musicMode, int shortEdge) {
        this.selectable = selectable;
        this.checkVisibility = selectable ? View.VISIBLE : View.GONE;
        this.recyclerView = recyclerView;
        this.musicMode = musicMode;
        // Title width is 58.4% of shortEdge and artist width is 20%.
        this.titleMaxWidth = CommonUtils.scaleToInt(0.584F, shortEdge);
        this.artistMaxWidth = CommonUtils.scaleToInt(0.2F, shortEdge);
    }

    public void setMusicList(List<MusicList> musicList) {
        this.musicList = musicList;
        // A fresh array starts with every row unchecked; the count is reset to 0 right after to
        // match.
        if (selectable && musicList != null) {
            selected = new boolean[musicList.size()];
        }
        selectedCount = 0;
        refreshMusicSelection();
        notifyDataSetChanged();
    }

    public void setAudioList(List<AudioCurrentInfo> audioList) {
        this.audioList = audioList;
        if (selectable && audioList != null) {
            selected = new boolean[audioList.size()];
        }
        selectedCount = 0;
        refreshAudioSelection();
        notifyDataSetChanged();
    }

    public List<MusicList> getMusicList() {
        return musicList;
    }

    public List<AudioCurrentInfo> getAudioList() {
        return audioList;
    }

    /**
     * Returns the same list object when nothing is checked. When some rows are checked, it returns
     * a new list of the unchecked rows, so with 5 rows and rows 1 and 3 checked you get rows 0, 2
     * and 4. When every row is checked (count equals size), it returns null.
     */
    public List<MusicList> getUnselectedMusicList() {
        List<MusicList> list = null;
        if (selectedCount <= 0) {
            list = musicList;
        } else if (selectedCount > 0 && selectedCount < musicList.size()) {
            list = new ArrayList<MusicList>();
            for (int i = 0; i < musicList.size(); ++i) {
                if (!selected[i]) {
                    list.add(musicList.get(i));
                }
            }
        }
        return list;
    }

    public List<AudioCurrentInfo> getUnselectedAudioList() {
        List<AudioCurrentInfo> list = null;
        if (selectedCount <= 0) {
            list = audioList;
        } else if (selectedCount > 0 && selectedCount < audioList.size()) {
            list = new ArrayList<AudioCurrentInfo>();
            for (int i = 0; i < audioList.size(); ++i) {
                if (!selected[i]) {
                    list.add(audioList.get(i));
                }
            }
        }
        return list;
    }

    /**
     * The position must be within the list; a null entry gives a null id.
     */
    public String getMusicId(int position) {
        MusicList mInfo = musicList.get(position);
        return mInfo != null ? mInfo.getId() : null;
    }

    public String getAudioId(int position) {
        AudioCurrentInfo mInfo = audioList.get(position);
        return mInfo != null ? mInfo.getId() : null;
    }

    /**
     * The update runs only when the id actually changes, with two nulls counted as equal. So null
     * to "a" or "a" to "b" rescans and redraws, while "a" to "a" or null to null does nothing.
     */
    public void setSelectedMusicId(String selectedId) {
        if ((selectedId != null && selectedMusicId != null)
                ? !selectedMusicId.equals(selectedId) : !(selectedId == null && selectedMusicId == null)) {
            selectedMusicId = selectedId;
            refreshMusicSelection();
            notifyDataSetChanged();
        }
    }

    public void setSelectedAudioId(String selectedId) {
        if ((selectedId != null && selectedAudioId != null)
                ? !selectedAudioId.equals(selectedId) : !(selectedId == null && selectedAudioId == null)) {
            selectedAudioId = selectedId;
            refreshAudioSelection();
            notifyDataSetChanged();
        }
    }

    /**
     * Clearing both ids sets both playing indexes back to -1, so no row is drawn as playing.
     */
    public void clearPlaying() {
        setSelectedMusicId(null);
        setSelectedAudioId(null);
    }

    /**
     * Does nothing when no selection array exists (not selectable, or no list set yet). Otherwise
     * it sets every flag, sets the count to all or zero, and reports that count.
     */
    public void selectAll(boolean value) {
        if (selected != null) {
            for (int i = 0; i < selected.length; ++i) {
                selected[i] = value;
            }
            selectedCount = value ? selected.length : 0;
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(value ? selected.length : 0);
            }
            notifyDataSetChanged();
        }
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * The array is sized by selectedCount and filled in list order, so a checked row holding a
     * null entry leaves a null slot at the end. Returns null when nothing is checked.
     */
    public String[] getSelectedMusicIds() {
        String[] ids = null;
        if (selectedCount > 0) {
            ids = new String[selectedCount];
            int index = 0;
            for (int i = 0; i < musicList.size(); ++i) {
                if (selected[i]) {
                    MusicList info = musicList.get(i);
                    if (info != null) {
                        ids[index++] = info.getId();
                    }
                }
            }
        }
        return ids;
    }

    public String[] getSelectedAudioIds() {
        String[] ids = null;
        if (selectedCount > 0) {
            ids = new String[selectedCount];
            int index = 0;
            for (int i = 0; i < audioList.size(); ++i) {
                if (selected[i]) {
                    AudioCurrentInfo info = audioList.get(i);
                    if (info != null) {
                        ids[index++] = info.getId();
                    }
                }
            }
        }
        return ids;
    }

    /**
     * 遍历集合，查看是否正在播放中/ 点击播放
     */
    private void refreshMusicSelection() {
        // Scans for the first row whose id equals selectedMusicId and scrolls the RecyclerView to
        // it. An empty or null selected id never matches, so the index stays -1.
        selectedMusicIndex = -1;
        if (musicList != null) {
            for (int i = 0; i < musicList.size(); ++i) {
                currentMusic = musicList.get(i);
                if (currentMusic != null) {
                    currentTitle = currentMusic.getTitle();
                    currentArtist = currentMusic.getArtist();

                    if (!TextUtils.isEmpty(selectedMusicId)
                            && !TextUtils.isEmpty(currentMusic.getId())
                            && selectedMusicId.equals(currentMusic.getId())) {
                        selectedMusicIndex = i;
                        recyclerView.scrollToPosition(i);
                        break;
                    }
                }
            }
        }
    }

    private void refreshAudioSelection() {
        // Same scan as for music, but against audioList and selectedAudioId.
        selectedAudioIndex = -1;
        if (audioList != null) {
            for (int i = 0; i < audioList.size(); ++i) {
                currentAudio = audioList.get(i);
                if (currentAudio != null
                        && !TextUtils.isEmpty(selectedAudioId)
                        && !TextUtils.isEmpty(currentAudio.getId())
                        && selectedAudioId.equals(currentAudio.getId())) {
                    selectedAudioIndex = i;
                    recyclerView.scrollToPosition(i);
                    break;
                }
            }
        }
    }

    /**
     * 条目选中状态的改变
     *
     * @param position
     * @param isChecked
     */
    private void setItemChecked(int position, boolean isChecked) {
        // The count changes before the listener runs, so the listener sees the new total. Only the
        // toggled row is rebound. Callers pass the opposite of the current flag, as toggleItem
        // does, which keeps the count in step.
        selectedCount += isChecked ? 1 : -1;
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedCount);
        }
        selected[position] = isChecked;
        notifyItemChanged(position);
    }

    /**
     * In non-selectable mode a tap leaves the flags alone but still reaches the ItemClickListener.
     */
    private void toggleItem(int position) {
        if (selectable) {
            setItemChecked(position, !selected[position]);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFavoriteItem((FavoriteViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFavoriteViewHolder(parent, viewType);
    }


    public FavoriteViewHolder createFavoriteViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_favorite_list, parent, false);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the position of the last bind, because a recycled view can show a
                // different row than the one it was created for.
                Integer position = (Integer) v.getTag();
                toggleItem(position);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        return new FavoriteViewHolder(itemView);
    }

    public void bindFavoriteItem(FavoriteViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // Reset before each bind so a null entry shows blank text instead of the previous row's.
        currentTitle = "";
        currentArtist = "";
        playing = false;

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

        // The playing state is only worked out in non-selectable mode. A music row also needs the
        // device state to equal 2; an audio row only needs its index to match.
        if (!selectable) {
            // 当前条目播放的状态是否正在播放
            if ((AltemexManager.getInstance().getAppDeviceState().getDeviceState() == 2 && musicMode
                    && selectedMusicIndex == position)
                    || (!musicMode && selectedAudioIndex == position)) {
                playing = true;
            }

        }
        // 更新条目的播放状态
        holder.checkView.setVisibility(checkVisibility);
        // The selected state of the text views marks the playing row.
        holder.titleView.setSelected(playing);
        holder.artistView.setSelected(playing);
        holder.titleView.setText(currentTitle);
        holder.artistView.setText(currentArtist);

        // Indexed by position, so the selection array must match the list shown.
        if (selectable) {
            holder.checkView.setSelected(selected[position]);
        }

    }


    @Override
    public int getItemCount() {
        // The row count follows the mode's list only; the list of the other mode is never shown.
        if (musicMode) {
            return musicList != null ? musicList.size() : 0;
        } else {
            return audioList != null ? audioList.size() : 0;
        }
    }


    class FavoriteViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView checkView;
        TextView artistView;

        public FavoriteViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_music_name);
            checkView = view.findViewById(R.id.iv_selected);
            artistView = view.findViewById(R.id.tv_artist);
            // Widths and artist visibility are set once per holder, when it is created, using the
            // mode fixed at construction.
            artistView.setMaxWidth(artistMaxWidth);
            if (!musicMode) {
                artistView.setVisibility(View.GONE);
                titleView.setMaxWidth(titleMaxWidth + artistMaxWidth);
            } else {
                titleView.setMaxWidth(titleMaxWidth);
            }
        }
    }
}
