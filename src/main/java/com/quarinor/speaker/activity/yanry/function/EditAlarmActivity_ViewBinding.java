/*
 * Connects EditAlarmActivity to its inflated layout. The constructor looks up each view by id,
 * stores the wheels and text views in the activity's fields, and attaches click listeners that
 * forward to selectRepeat, selectRingtone, selectVolume, save, delete and back. The clickable
 * views are kept in fields so that unbind can detach their listeners. unbind also clears the
 * activity's view fields, and those fields must not be used afterwards.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.wheelview.WheelView;

public class EditAlarmActivity_ViewBinding<T extends EditAlarmActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Each clickable view is kept here so unbind can remove its listener later.
     */
    private View repeatView;
    private View ringtoneView;
    private View volumeView;
    private View menuView;
    private View deleteView;
    private View backView;

    @UiThread
    public EditAlarmActivity_ViewBinding(final T target, View source) {
        super(target, source);
        // Each lookup fails, naming the quoted field, if the id is absent from the layout or the
        // view has another type. The layout must therefore contain every id bound here.
        target.wvHour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'wvHour'", WheelView.class);
        target.wvMinute = Utils.findRequiredViewAsType(source, R.id.wv_minute, "field 'wvMinute'", WheelView.class);
        target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
        target.tvRingtone = Utils.findRequiredViewAsType(source, R.id.tv_ringtone, "field 'tvRingtone'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
        View view;
        // For click targets only presence is checked, and the quoted method name is what a failure
        // reports.
        view = Utils.findRequiredView(source, R.id.layout_repeat, "method 'selectRepeat'");
        repeatView = view;
        // A debouncing listener forwards to the activity method, so taps arriving in quick
        // succession are not all passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectRepeat();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_ringtone, "method 'selectRingtone'");
        ringtoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectRingtone();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_volume, "method 'selectVolume'");
        volumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectVolume();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_menu, "method 'save'");
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'delete'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.delete();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before the base unbind runs, so the fields below are
        // cleared on the same activity that was bound.
        T target = this.target;
        super.unbind();
        target.wvHour = null;
        target.wvMinute = null;
        target.tvRepeat = null;
        target.tvRingtone = null;
        target.tvDate = null;
        target.tvVolume = null;
        // Each listener is removed before its view reference is dropped, releasing the anonymous
        // classes that hold the activity.
        repeatView.setOnClickListener(null);
        repeatView = null;
        ringtoneView.setOnClickListener(null);
        ringtoneView = null;
        volumeView.setOnClickListener(null);
        volumeView = null;
        menuView.setOnClickListener(null);
        menuView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
