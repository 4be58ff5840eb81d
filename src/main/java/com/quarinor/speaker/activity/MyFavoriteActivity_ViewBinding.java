/*
 * Binds the three favourite tab text views and the view pager to the activity, and sends debounced
 * taps on each tab to the matching activity method. Each tab view is also kept here so unbind can
 * clear its listener after nulling the activity's fields.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.MyViewPager;

public class MyFavoriteActivity_ViewBinding<T extends MyFavoriteActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can detach the click listeners; the activity's own fields refer to the
     * same views.
     */
    private View musicTabButton;
    private View programTabButton;
    private View broadcastTabButton;

    @UiThread
    public MyFavoriteActivity_ViewBinding(T target, View source) {
        super(target, source);
        // Each tab is looked up once and cast to TextView for the field, so the field and the
        // click target are one instance.
        View musicView = Utils.findRequiredView(source, R.id.tv_music, "field 'tvMusic' and method 'tv_music'");
        target.tvMusic = Utils.castView(musicView, R.id.tv_music, "field 'tvMusic'", TextView.class);
        musicTabButton = musicView;
        // The debouncing listener ignores further debounced clicks until a reset posted to the
        // main thread runs, so a quick double tap selects the tab once.
        musicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_music();
            }
        });
        View programView = Utils.findRequiredView(source, R.id.tv_program, "field 'tvProgram' and method 'tv_program'");
        target.tvProgram = Utils.castView(programView, R.id.tv_program, "field 'tvProgram'", TextView.class);
        programTabButton = programView;
        programView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_program();
            }
        });
        View broadcastView = Utils.findRequiredView(source, R.id.tv_broadcast, "field 'tvBroadcast' and method 'tv_broadcast'");
        target.tvBroadcast = Utils.castView(broadcastView, R.id.tv_broadcast, "field 'tvBroadcast'", TextView.class);
        broadcastTabButton = broadcastView;
        broadcastView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_broadcast();
            }
        });
        // The pager has no click handler, so it is found directly as its type and is not stored
        // here.
        target.vpFavorite = Utils.findRequiredViewAsType(source, R.id.vp_favorite, "field 'vpFavorite'", MyViewPager.class);
    }

    @Override
    public void unbind() {
        T target = (T) this.target;

        super.unbind();
        target.tvMusic = null;
        target.tvProgram = null;
        target.tvBroadcast = null;
        target.vpFavorite = null;

        // Removing the listeners lets the views drop the anonymous listeners that capture the
        // target.
        musicTabButton.setOnClickListener(null);
        musicTabButton = null;

        programTabButton.setOnClickListener(null);
        programTabButton = null;

        broadcastTabButton.setOnClickListener(null);
        broadcastTabButton = null;
    }
}
