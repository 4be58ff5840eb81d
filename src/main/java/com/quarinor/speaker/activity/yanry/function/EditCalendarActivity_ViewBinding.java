/*
 * Connects EditCalendarActivity to its inflated layout. The constructor looks up the subject field
 * and the four labels and stores them in the activity. It also attaches click listeners on the
 * date, time, ringtone, volume, menu, delete and back views, which forward to selectDate,
 * selectTime, selectRingtone, setVolume, save, delete and back. Those clickable views are kept in
 * fields so that unbind can detach each listener. unbind also nulls the activity's view fields, so
 * they must not be touched after it runs.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class EditCalendarActivity_ViewBinding<T extends EditCalendarActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * One field per click target, kept only so unbind can clear its listener.
     */
    private View dateView;
    private View timeView;
    private View ringtoneView;
    private View volumeView;
    private View menuView;
    private View deleteView;
    private View backView;

    @UiThread
    public EditCalendarActivity_ViewBinding(final T target, View source) {
        super(target, source);
        // Each required lookup fails, naming the quoted field, if the id is missing from the
        // layout or the view has another type, so every id here must exist in the layout.
        target.etSubject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'etSubject'", EditText.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvRingtone = Utils.findRequiredViewAsType(source, R.id.tv_ringtone, "field 'tvRingtone'", TextView.class);
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
        View view;
        // For click areas only presence is checked, and the quoted method name is what a failure
        // reports.
        view = Utils.findRequiredView(source, R.id.area_date, "method 'selectDate'");
        dateView = view;
        // The debouncing listener forwards a tap to the activity method, so taps in quick
        // succession are not all passed on, which keeps a double tap from opening two popups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.area_time, "method 'selectTime'");
        timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.area_ringtone, "method 'selectRingtone'");
        ringtoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectRingtone();
            }
        });
        view = Utils.findRequiredView(source, R.id.area_volume, "method 'setVolume'");
        volumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setVolume();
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
        target.etSubject = null;
        target.tvDate = null;
        target.tvTime = null;
        target.tvRingtone = null;
        target.tvVolume = null;
        // Each listener is removed before its view reference is dropped, so the views no longer
        // hold the anonymous classes that reference the activity.
        dateView.setOnClickListener(null);
        dateView = null;
        timeView.setOnClickListener(null);
        timeView = null;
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
