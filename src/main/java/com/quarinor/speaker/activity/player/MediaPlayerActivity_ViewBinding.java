/*
 * Wires the media player screen's layout to its activity. The constructor looks up twenty views by
 * id and stores them in the target's fields. It also attaches debouncing click listeners to eight
 * controls, and each listener forwards to a handler method on the target. unbind reverses this by
 * clearing the target's view fields and detaching every listener it installed. The constructor
 * must run on the UI thread with the target's layout already in source, and unbind must come after
 * it. The private View fields are the only handle unbind has on the clickable views.
 */
package com.quarinor.speaker.activity.player;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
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
import com.quarinor.speaker.views.player.PlayerViewPager;

public class MediaPlayerActivity_ViewBinding<T extends MediaPlayerActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Each of these holds a view that got a click listener; it is set in the constructor and kept
     * only so unbind can remove that listener and then null the reference.
     */
    private View ivLastView;
    private View ivPlayView;
    private View ivNextView;
    private View pmvModeView;
    private View ivFavoriteView;
    private View ivListView;
    private View devLoadFailedView;
    private View ivVolumeView;

    @UiThread
    public MediaPlayerActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
        // or the view has another class, so a layout change that drops or retypes one of these
        // views fails here at bind time rather than as a later null.
        target.ivRoot = Utils.findRequiredViewAsType(source, R.id.iv_root, "field 'ivRoot'", ImageView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MyMarqueeTextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'tvArtist'", TextView.class);
        target.vpTop = Utils.findRequiredViewAsType(source, R.id.vp_top, "field 'vpTop'", PlayerViewPager.class);
        target.clCenter = Utils.findRequiredViewAsType(source, R.id.cl_center, "field 'clCenter'", ConstraintLayout.class);
        target.ivIndicator1 = Utils.findRequiredViewAsType(source, R.id.iv_indicator1, "field 'ivIndicator1'", ImageView.class);
        target.ivIndicator2 = Utils.findRequiredViewAsType(source, R.id.iv_indicator2, "field 'ivIndicator2'", ImageView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.rlBottom1 = Utils.findRequiredViewAsType(source, R.id.rl_bottom1, "field 'rlBottom1'", RelativeLayout.class);
        // One local is reused for every clickable view: it is found once, cast for the field,
        // remembered for unbind, then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_last, "field 'ivLast' and method 'iv_last'");
        target.ivLast = Utils.castView(view, R.id.iv_last, "field 'ivLast'", ImageView.class);
        ivLastView = view;
        // DebouncingOnClickListener ignores repeat taps that arrive in quick succession, so one
        // fast double tap on the previous control calls iv_last once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_last();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'iv_play'");
        target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        ivPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_play();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'iv_next'");
        target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
        ivNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_next();
            }
        });
        target.llBottom2 = Utils.findRequiredViewAsType(source, R.id.ll_bottom2, "field 'llBottom2'", LinearLayout.class);
        // The play mode control is a PlayModeView rather than an ImageView, and its click goes to
        // iv_mode, whose name differs from the field's.
        view = Utils.findRequiredView(source, R.id.pmv_mode, "field 'pmvMode' and method 'iv_mode'");
        target.pmvMode = Utils.castView(view, R.id.pmv_mode, "field 'pmvMode'", PlayModeView.class);
        pmvModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_mode();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'ivFavorite' and method 'iv_favorite'");
        target.ivFavorite = Utils.castView(view, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
        ivFavoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_favorite();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_list, "field 'ivList' and method 'iv_list'");
        target.ivList = Utils.castView(view, R.id.iv_list, "field 'ivList'", ImageView.class);
        ivListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_list();
            }
        });
        target.devNoneContent = Utils.findRequiredViewAsType(source, R.id.dev_none_content, "field 'devNoneContent'", DefaultExceptionView.class);
        // Tapping the load-failed placeholder calls dev_load_failed, while devNoneContent just
        // above gets no listener at all.
        view = Utils.findRequiredView(source, R.id.dev_load_failed, "field 'devLoadFailed' and method 'dev_load_failed'");
        target.devLoadFailed = Utils.castView(view, R.id.dev_load_failed, "field 'devLoadFailed'", DefaultExceptionView.class);
        devLoadFailedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dev_load_failed();
            }
        });
        // The volume control is bound only for its click: the target has no field for it, so
        // ivVolumeView is the sole reference kept for detaching the listener.
        view = Utils.findRequiredView(source, R.id.iv_volume, "method 'ivVolume'");
        ivVolumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ivVolume();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied into a local before super.unbind(), so the fields below can still
        // be cleared whatever the superclass does with its own reference.
        T target = this.target;

        super.unbind();

        // Clearing these fields drops the activity's references into the view tree, so no view
        // stays reachable through the activity after unbind.
        target.ivRoot = null;
        target.rlTitle = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.tvArtist = null;
        target.vpTop = null;
        target.clCenter = null;
        target.ivIndicator1 = null;
        target.ivIndicator2 = null;
        target.ivStatus = null;
        target.rlBottom1 = null;
        target.ivLast = null;
        target.ivPlay = null;
        target.ivNext = null;
        target.llBottom2 = null;
        target.pmvMode = null;
        target.ivFavorite = null;
        target.ivList = null;
        target.devNoneContent = null;
        target.devLoadFailed = null;

        // Listeners are removed as well, because each anonymous listener captures target and would
        // otherwise keep the activity reachable from the views.
        ivLastView.setOnClickListener(null);
        ivLastView = null;
        ivPlayView.setOnClickListener(null);
        ivPlayView = null;
        ivNextView.setOnClickListener(null);
        ivNextView = null;
        pmvModeView.setOnClickListener(null);
        pmvModeView = null;
        ivFavoriteView.setOnClickListener(null);
        ivFavoriteView = null;
        ivListView.setOnClickListener(null);
        ivListView = null;
        devLoadFailedView.setOnClickListener(null);
        devLoadFailedView = null;
        ivVolumeView.setOnClickListener(null);
        ivVolumeView = null;
    }
}
