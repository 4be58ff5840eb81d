/*
 * Shows hot songs in a two-column grid, with a header of hot singers above it. The constructor
 * sets up the grid, its spacing and a HeaderAndFooterWrapper around this adapter. loadData then
 * sends two separate requests: one for 50 hot songs, which become the adapter's items, and one for
 * hot singers, which builds the header view. The two replies can come back in either order, so
 * each callback fills in the song message once the other side's data is there. release clears the
 * context so that late callbacks do nothing, and subclasses decide what a song or singer click
 * does.
 */
package com.quarinor.speaker.presenter.yanry.function;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.quarinor.speaker.R;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.helpers.NetConfigUtil;
import com.quarinor.speaker.manager.imageloader.GlideCircleTransform;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;
import com.quarinor.speaker.model.common.GridSpacingItemDecoration;
import com.quarinor.speaker.model.common.adapter.ClickableRecyclerAdapter;
import com.quarinor.speaker.model.common.adapter.RecyclerItemHolder;
import com.quarinor.speaker.player.MusicManager;
import com.quarinor.speaker.views.widget.RequestLayout;
import com.altemex.lib.music.bean.MusicList;
import com.altemex.lib.music.bean.SingerBean;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.List;

public abstract class MusicPresenter extends ClickableRecyclerAdapter<MusicList> implements Runnable{
    private Context context;
    private RequestLayout layout;
    private RecyclerView recyclerView;
    private TextView songMessageView;
    private List<MusicList> musicList;
    private HeaderAndFooterWrapper adapter;

    public MusicPresenter(Context context, RequestLayout layout, RecyclerView recyclerView) {
        this.context = context;
        this.layout = layout;
        this.recyclerView = recyclerView;

        // The wrapper, not this adapter, is what the RecyclerView holds, so every data change is
        // announced through the wrapper so that it can count its header rows.
        adapter = new HeaderAndFooterWrapper<>(this);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // The 10 dp gap is turned into pixels before it is given to the decoration.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 2, NetConfigUtil.dpToPx(10.0F), false));
        recyclerView.setAdapter(adapter);
    }

    public void loadData() {
        layout.showLoading();
        MusicManager.getInstance().getHotMusicList("50", new HttpResultCallback<List<MusicList>>() {
            @Override
            public void handleSuccess(int resultCode, List<MusicList> result) {
                // A null context means release has already run, so the reply is dropped and no
                // view is touched.
                if (context != null) {
                    layout.showContent();

                    for (MusicList info : result) {
                        // Each cover URL is given a size suffix once, when the list arrives, so
                        // every later bind loads the 300x300 form of the image.
                        info.setImgUrl(info.getImgUrl() + "@w_300,h_300");
                    }
                    musicList = result;
                    // If the header is not built yet, this is skipped, and the singer callback
                    // writes the same text once it creates songMessageView.
                    if (songMessageView != null && musicList.size() > 0) {
                        songMessageView.setText(context.getString(R.string.message_music_fm, "小讯小讯"
                                , musicList.get(0).getTitle()));
                    }

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void showError(int code) {
                if (context != null) {
                    layout.showFailure(MusicPresenter.this);
                }
            }
        });

        MusicManager.getInstance().getHotSingerList(new HttpResultCallback<List<SingerBean.SingerInfo>>() {
            @Override
            public void handleSuccess(int code, List<SingerBean.SingerInfo> result) {
                // A null songMessageView also means no header has been added yet, so calling
                // loadData again, for example through run, never adds a second header.
                if (context != null && songMessageView == null && result != null && result.size() > 0) {
                    int[] imageIds = new int[]{R.id.iv_singer00, R.id.iv_singer01, R.id.iv_singer02, R.id.iv_singer03
                            , R.id.iv_singer10, R.id.iv_singer11, R.id.iv_singer12, R.id.iv_singer13};
                    int[] textIds = new int[]{R.id.tv_singer00, R.id.tv_singer01, R.id.tv_singer02, R.id.tv_singer03
                            , R.id.tv_singer10, R.id.tv_singer11, R.id.tv_singer12, R.id.tv_singer13};

                    View header = LayoutInflater.from(context).inflate(R.layout.header_function_music
                            , recyclerView, false);
                    TextView tvMessage = header.findViewById(R.id.tv_message_singer);
                    tvMessage.setText(context.getString(R.string.message_music_1, "小讯小讯"
                            , result.get(0).getName()));
                    songMessageView = header.findViewById(R.id.tv_message_song);
                    // Covers the case where the song list arrived before the singers.
                    if (musicList != null && musicList.size() > 0) {
                        songMessageView.setText(context.getString(R.string.message_music_fm, "小讯小讯"
                                , musicList.get(0).getTitle()));
                    }

                    View.OnClickListener listener;
                    ImageView ivSinger;
                    TextView tvSinger;
                    // Fills at most eight slots. With 5 singers, slots 0 to 4 are set and the rest
                    // keep their layout defaults. With 12 singers, only the first 8 are shown.
                    for (int i = 0; i < imageIds.length && i < result.size(); i++) {
                        SingerBean.SingerInfo singerInfo = result.get(i);
                        // singerInfo is a fresh local on each pass, so each lambda captures its
                        // own singer, and both the image and the name in a slot share one
                        // listener.
                        listener = v -> onSingerItemClick(singerInfo, v);
                        ivSinger = header.findViewById(imageIds[i]);
                        // Each slot loads the same local portrait drawable, cropped to a circle,
                        // not a picture taken from the singer data.
                        GlideRequestManager.get(context).load(Integer.valueOf(R.drawable.head_portrait))
                                .transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).into(ivSinger);
                        tvSinger = header.findViewById(textIds[i]);
                        tvSinger.setText(singerInfo.getName());
                        ivSinger.setOnClickListener(listener);
                        tvSinger.setOnClickListener(listener);
                    }
                    adapter.addHeaderView(header);
                }
            }

            private void onSingerItemClick(SingerBean.SingerInfo singerInfo, View v) {
                onSingerClick(singerInfo);
            }
        });
    }

    /**
     * Only these three references are cleared. musicList and songMessageView are kept, and the
     * context checks in the callbacks make late replies harmless.
     */
    public void release() {
        context = null;
        layout = null;
        recyclerView = null;
    }

    @Override
    protected List<MusicList> getItems() {
        return musicList;
    }

    @Override
    protected View.OnClickListener createClickListener(RecyclerItemHolder holder, MusicList data) {
        GlideRequestManager.get(holder.itemView.getContext()).load(data.getImgUrl())
                .placeholder(R.drawable.album_cover).error(R.drawable.album_cover)
                .into(holder.findImageView(R.id.iv_cover));
        holder.findTextView(R.id.tv_song).setText(data.getTitle());
        holder.findTextView(R.id.tv_singer).setText(data.getArtist());

        View.OnClickListener listener = v -> onItemClick(data, v);
        return listener;
    }

    private void onItemClick(MusicList info, View v) {
        onSongClick(info);
    }

    @Override
    public long getItemId(int position) {
        // Ids from the server are parsed as longs, so an id that is not a number throws
        // NumberFormatException here.
        return Long.parseLong(musicList.get(position).getId());
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_function_music_song;
    }

    @Override
    public View getCustomView(int position) {
        return null;
    }

    protected abstract void onSongClick(MusicList info);

    protected abstract void onSingerClick(SingerBean.SingerInfo singerInfo);

    /**
     * This presenter is handed to layout.showFailure as its Runnable, and running it just sends
     * both requests again.
     */
    @Override
    public void run() {
        loadData();
    }
}
