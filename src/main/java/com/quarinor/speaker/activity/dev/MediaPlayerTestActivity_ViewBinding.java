/*
 * Connects MediaPlayerTestActivity to its layout. The constructor looks up each required view in
 * source, casts it and assigns it to the matching activity field. It attaches a
 * DebouncingOnClickListener to each view that forwards clicks to the named activity method. The
 * three buttons for play-by-id, play-collected and get-play-list are wired to methods but have no
 * activity field. Every view given a listener is also kept in a private field so unbind can null
 * the activity's fields, detach those listeners and drop the references.
 */
package com.quarinor.speaker.activity.dev;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

/**
 * Generic over T, so the same binding also serves subclasses of the activity.
 */
public class MediaPlayerTestActivity_ViewBinding<T extends MediaPlayerTestActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * Each of these fields holds a view that has a listener attached, kept only so unbind can
     * detach that listener later.
     */
    private View getPlayInfoView;
    private View prevView;
    private View playView;
    private View nextView;
    private View collectView;
    private View cancelCollectView;
    private View collectListView;
    private View changePlayModeView;
    private View playMusicView;
    private View playCollectMusicView;
    private View musicListView;

    @UiThread
    public MediaPlayerTestActivity_ViewBinding(T target, View source) {
        // The base binding runs first, so fields declared by BaseActivity are bound before this
        // screen's own fields.
        super(target, source);

        // Butter Knife's findRequiredView throws when the id is absent from source, and the
        // description string becomes part of that exception's message.
        View v = Utils.findRequiredView(source, R.id.bt_get_play_music_info,
                "field 'mGetPlayInfo' and method 'bt_get_play_music_info'");
        target.mGetPlayInfo = Utils.castView(v, R.id.bt_get_play_music_info,
                "field 'mGetPlayInfo'", Button.class);
        getPlayInfoView = v;
        // The debouncing listener suppresses rapid repeat clicks, so one tap normally calls the
        // activity method once.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bt_get_play_music_info();
            }
        });
        v = Utils.findRequiredView(source,
                R.id.btn_preve, "field 'mPre' and method 'btn_preve'");
        target.mPre = Utils.castView(v, R.id.btn_preve, "", Button.class);
        prevView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_preve();
            }
        });
        v = Utils.findRequiredView(source,
                R.id.btn_play, "field 'mPlay' and method 'btn_play'");
        target.mPlay = Utils.castView(v, R.id.btn_play,
                "field 'mPlay'", Button.class);
        playView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_play();
            }
        });
        v = Utils.findRequiredView(source,
                R.id.btn_next, "field 'mNext' and method 'btn_next'");
        target.mNext = Utils.castView(v, R.id.btn_next,
                "field 'mNext'", Button.class);
        nextView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_next();
            }
        });
        v = Utils.findRequiredView(source,
                R.id.btn_collect, "field 'mCollect' and method 'btn_collect'");
        target.mCollect = Utils.castView(v, R.id.btn_collect,
                "field 'mCollect'", Button.class);
        collectView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_collect();
            }
        });
        v = Utils.findRequiredView(source,
                R.id.btn_collect_cancle, "field 'mCancleCoolect' " +
                        "and method 'btn_collect_cancle'");
        target.mCancleCoolect = Utils.castView(v, R.id.btn_collect_cancle,
                "field 'mCancleCoolect'", Button.class);
        cancelCollectView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_collect_cancle();
            }
        });
        v = Utils.findRequiredView(source,
                R.id.btn_getcollect, "field 'mCoolectList' and method 'btn_getcollect'");
        target.mCoolectList = Utils.castView(v, R.id.btn_getcollect,
                "field 'mCoolectList'", Button.class);
        collectListView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btn_getcollect();
            }
        });
        v = Utils.findRequiredView(source,
                R.id.bt_change_paly_mode, "field 'mChangePlayMode' and method 'changePlayMode'");
        target.mChangePlayMode = Utils.castView(v, R.id.bt_change_paly_mode,
                "field 'mChangePlayMode'", Button.class);
        changePlayModeView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePlayMode();
            }
        });

        // Views with no click handler are looked up and cast in one call, and no reference is kept
        // because unbind has no listener to clear for them.
        target.mMusicIsCollect = Utils.findRequiredViewAsType(source,
                R.id.et_music_iscollect,
                "field 'mMusicIsCollect'", EditText.class);
        target.mMusicIdEt = Utils.findRequiredViewAsType(source,
                R.id.et_music_id, "field 'mMusicIdEt'", EditText.class);
        target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_show_info,
                "field 'mInfoTv'", TextView.class);

        // This button is bound only for its click method, so there is no target field for it to
        // fill or clear.
        v = Utils.findRequiredView(source, R.id.btn_play_the_music,
                "method 'playTheMusic'");
        playMusicView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playTheMusic();
            }
        });

        v = Utils.findRequiredView(source, R.id.btn_play_the_collect_music,
                "method 'playTheCollectMusic'");
        playCollectMusicView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playTheCollectMusic();
            }
        });

        v = Utils.findRequiredView(source, R.id.bt_get_play_music_list, "method 'getMusicList'");
        musicListView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getMusicList();
            }
        });
    }

    @Override
    public void unbind() {
        // Held in a local so the activity fields below can still be cleared through it after
        // super.unbind() has run, without relying on this.target.
        T target = this.target;

        super.unbind();

        // Nulling the bound fields stops the activity from holding view references after it has
        // been unbound.
        target.mGetPlayInfo = null;
        target.mPre = null;
        target.mPlay = null;
        target.mNext = null;
        target.mCollect = null;
        target.mCancleCoolect = null;
        target.mCoolectList = null;
        target.mChangePlayMode = null;
        target.mMusicIsCollect = null;
        target.mMusicIdEt = null;
        target.mInfoTv = null;

        // Detaching the anonymous listeners removes their hidden reference to target, so a view
        // that outlives this binding no longer keeps the activity reachable.
        getPlayInfoView.setOnClickListener(null);
        getPlayInfoView = null;
        prevView.setOnClickListener(null);
        prevView = null;
        playView.setOnClickListener(null);
        playView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        cancelCollectView.setOnClickListener(null);
        cancelCollectView = null;
        collectListView.setOnClickListener(null);
        collectListView = null;
        changePlayModeView.setOnClickListener(null);
        changePlayModeView = null;
        playMusicView.setOnClickListener(null);
        playMusicView = null;
        playCollectMusicView.setOnClickListener(null);
        playCollectMusicView = null;
        musicListView.setOnClickListener(null);
        musicListView = null;

    }
}
