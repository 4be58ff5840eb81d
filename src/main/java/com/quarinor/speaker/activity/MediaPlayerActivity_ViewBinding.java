/*
 * Binds the media player screen's views from the source layout into the activity's fields, and
 * sends taps on the previous, play, next, mode, favourite, list and load-failed views to the
 * activity's handler methods. The constructor runs on the UI thread after the base binding. It
 * looks up each view by resource id, casts it to the declared type and stores it on the target.
 * Clickable views are also kept in private fields so unbind can detach their listeners. After
 * unbind, the target's view fields and this object's references are all null.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.DefaultExceptionView;
import com.quarinor.speaker.views.MyMarqueeTextView;
import com.quarinor.speaker.views.PlayModeView;

/**
 * Generic in T so the same binding serves the activity and any subclass of it, with the base
 * binding's constructor and unbind run first.
 */
public class MediaPlayerActivity_ViewBinding<T extends MediaPlayerActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * These seven fields each hold a clickable view only so that unbind can clear its listener;
     * views that are not clickable are kept solely on the target.
     */
    private View lastButton;
    private View playButton;
    private View nextButton;
    private View modeView;
    private View favoriteButton;
    private View listButton;
    private View loadFailedView;

    @UiThread
    public MediaPlayerActivity_ViewBinding(T target, View source) {
        super(target, source);
        // findRequiredViewAsType throws with the quoted field name when the id is missing or the
        // view has another type, so a layout mismatch fails at bind time instead of as a later
        // null.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MyMarqueeTextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.ivCd = Utils.findRequiredViewAsType(source, R.id.iv_cd, "field 'ivCd'", ImageView.class);
        target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'tvArtist'", TextView.class);
        target.rlCenter = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'rlCenter'", RelativeLayout.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.rlBottom1 = Utils.findRequiredViewAsType(source, R.id.rl_bottom1, "field 'rlBottom1'", RelativeLayout.class);
        // A view that is both a field and a click target is found once untyped, then cast, so the
        // field and the listener share one instance; the description names both for the error
        // message.
        View lastView = Utils.findRequiredView(source, R.id.iv_last, "field 'ivLast' and method 'iv_last'");
        target.ivLast = Utils.castView(lastView, R.id.iv_last, "field 'ivLast'", ImageView.class);
        lastButton = lastView;
        // The debouncing listener ignores further debounced clicks until a reset posted to the
        // main thread runs, so a fast double tap reaches iv_last once.
        lastView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_last();
            }
        });
        View playView = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'iv_play'");
        target.ivPlay = Utils.castView(playView, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        playButton = playView;
        playView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_play();
            }
        });
        View nextView = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'iv_next'");
        target.ivNext = Utils.castView(nextView, R.id.iv_next, "field 'ivNext'", ImageView.class);
        nextButton = nextView;
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_next();
            }
        });
        target.rlBottom2 = Utils.findRequiredViewAsType(source, R.id.rl_bottom2, "field 'rlBottom2'", RelativeLayout.class);
        // The local modeView shadows the field of the same name, which is why the field is
        // assigned through this.
        View modeView = Utils.findRequiredView(source, R.id.pmv_mode, "field 'pmvMode' and method 'iv_mode'");
        target.pmvMode = Utils.castView(modeView, R.id.pmv_mode, "field 'pmvMode'", PlayModeView.class);
        this.modeView = modeView;
        modeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_mode();
            }
        });
        View favoriteView = Utils.findRequiredView(source, R.id.iv_favorite, "field 'ivFavorite' and method 'iv_favorite'");
        target.ivFavorite = Utils.castView(favoriteView, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
        favoriteButton = favoriteView;
        favoriteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_favorite();
            }
        });
        View listView = Utils.findRequiredView(source, R.id.iv_list, "field 'ivList' and method 'iv_list'");
        target.ivList = Utils.castView(listView, R.id.iv_list, "field 'ivList'", ImageView.class);
        listButton = listView;
        listView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_list();
            }
        });
        target.devNoneContent = Utils.findRequiredViewAsType(source, R.id.dev_none_content, "field 'devNoneContent'", DefaultExceptionView.class);
        // The load-failed view is looked up, cast and stored on the target in one chained
        // expression; the local is then kept for its listener like the other buttons.
        View loadFailedView = target.devLoadFailed = Utils.castView(Utils.findRequiredView(source, R.id.dev_load_failed, "field 'devLoadFailed' and method 'dev_load_failed'"), R.id.dev_load_failed, "field 'devLoadFailed'", DefaultExceptionView.class);
        this.loadFailedView = loadFailedView;
        // Tapping the load-failed view calls the target's dev_load_failed.
        loadFailedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dev_load_failed();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is captured into a local before super.unbind runs, so the fields below are
        // cleared on that reference whatever the base unbind does with its own.
        T target = (T) this.target;
        super.unbind();
        target.tvTitle = null;
        target.ivBack = null;
        target.llTop = null;
        target.ivCd = null;
        target.tvArtist = null;
        target.rlCenter = null;

        target.ivStatus = null;
        target.rlBottom1 = null;
        target.ivLast = null;
        target.ivPlay = null;
        target.ivNext = null;

        target.rlBottom2 = null;
        target.pmvMode = null;
        target.ivFavorite = null;
        target.ivList = null;

        target.devNoneContent = null;
        target.devLoadFailed = null;

        // Clearing each listener stops the view from holding an anonymous listener that captures
        // the target, so the activity can be collected; the field is then nulled.
        lastButton.setOnClickListener(null);
        lastButton = null;
        playButton.setOnClickListener(null);
        playButton = null;
        nextButton.setOnClickListener(null);
        nextButton = null;

        modeView.setOnClickListener(null);
        modeView = null;
        favoriteButton.setOnClickListener(null);
        favoriteButton = null;
        listButton.setOnClickListener(null);
        listButton = null;

        loadFailedView.setOnClickListener(null);
        loadFailedView = null;
    }
}
