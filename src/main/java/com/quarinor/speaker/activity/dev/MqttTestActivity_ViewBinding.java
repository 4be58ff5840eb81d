/*
 * Binds six buttons of a MqttTestActivity screen to its action methods, and detaches them again in
 * unbind. The constructor looks up each button by id in the source view, stores it in a field and
 * sets a debouncing click listener that calls one method on the target. unbind runs the base
 * unbind, then removes each listener and drops each stored view. The constructor must run on the
 * UI thread before any click, and unbind comes after it.
 */
package com.quarinor.speaker.activity.dev;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class MqttTestActivity_ViewBinding<T extends MqttTestActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public MqttTestActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // One local is reused for each lookup. findRequiredView throws if the id is absent from
        // source, so every button listed here must exist in the layout.
        View view;
        view = Utils.findRequiredView(source, R.id.bt_subscribe, "method 'subscribe'");
        subscribeView = view;
        // The debouncing listener ignores a second click that lands before it re-enables itself,
        // so a quick double tap calls subscribe once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.subscribe();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_unsubscribe, "method 'unSubscribe'");
        unsubscribeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unSubscribe();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_publish, "method 'publish'");
        publishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.publish();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_check_update, "method 'checkVersionUpdate'");
        checkUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkVersionUpdate();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_publish_update, "method 'publishUpdate'");
        publishUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.publishUpdate();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_publish_reset, "method 'reSet'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reSet();
            }
        });
    }

    /**
     * Each field is set once in the constructor and is kept only so unbind can reach the view and
     * clear its listener.
     */
    private View subscribeView;
    private View unsubscribeView;
    private View publishView;
    private View checkUpdateView;
    private View publishUpdateView;
    private View resetView;

    @Override
    public void unbind() {
        super.unbind();
        // Clearing the listener drops the anonymous class's captured target from the view. Each
        // field is then nulled, so unbind must run at most once.
        subscribeView.setOnClickListener(null);
        subscribeView = null;
        unsubscribeView.setOnClickListener(null);
        unsubscribeView = null;
        publishView.setOnClickListener(null);
        publishView = null;
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
        publishUpdateView.setOnClickListener(null);
        publishUpdateView = null;
        resetView.setOnClickListener(null);
        resetView = null;
    }
}
