/*
 * Connects NluTestActivity's annotated fields and click handlers to views in its layout, and
 * undoes that in unbind. The constructor fills the target's four view fields, casting each to its
 * declared widget type, and sets debouncing click listeners on five buttons that call the matching
 * handler. The chat-log button is both a field and a click target, so its one lookup is cast into
 * the field and also kept for unbind. unbind clears the target's fields and every listener, then
 * nulls the stored views.
 */
package com.quarinor.speaker.activity.dev;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class NluTestActivity_ViewBinding<T extends NluTestActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public NluTestActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // One lookup serves both the field and the listener. castView throws if the view at
        // bt_get_chatlog is not a Button.
        view = Utils.findRequiredView(source, R.id.bt_get_chatlog, "field 'mBtnGetChatLog' and method 'getChatLog'");
        target.mBtnGetChatLog = Utils.castView(view, R.id.bt_get_chatlog, "field 'mBtnGetChatLog'", Button.class);
        chatLogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getChatLog();
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step, and fails when the id
        // is missing or the view is of another class.
        target.mTtsSpinner = Utils.findRequiredViewAsType(source, R.id.tts_spinner, "field 'mTtsSpinner'", Spinner.class);
        target.mAlarmSpinner = Utils.findRequiredViewAsType(source, R.id.alarm_spinner, "field 'mAlarmSpinner'", Spinner.class);
        target.mEtWakeUp = Utils.findRequiredViewAsType(source, R.id.et_wakeup_word, "field 'mEtWakeUp'", EditText.class);
        // Buttons bound only to a method are kept in private fields, not on the target, so that
        // unbind can reach them.
        view = Utils.findRequiredView(source, R.id.bt_set_tts, "method 'changeTts'");
        setTtsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTts();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_set_alarm, "method 'changeAlarm'");
        setAlarmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeAlarm();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_set_wakeup_word, "method 'setWakeUpWord'");
        setWakeUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setWakeUpWord();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_get_wakeup_word, "method 'getWakeUpWord'");
        getWakeUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getWakeUpWord();
            }
        });
    }

    private View chatLogView;
    private View setTtsView;
    private View setAlarmView;
    private View setWakeUpView;
    private View getWakeUpView;

    @Override
    public void unbind() {
        // Reads target into a local before super.unbind, so the clearing below uses the reference
        // held on entry.
        T target = this.target;
        super.unbind();
        target.mBtnGetChatLog = null;
        target.mTtsSpinner = null;
        target.mAlarmSpinner = null;
        target.mEtWakeUp = null;
        // Removing each listener drops its captured target reference. All the fields end up null,
        // so unbind must run at most once.
        chatLogView.setOnClickListener(null);
        chatLogView = null;
        setTtsView.setOnClickListener(null);
        setTtsView = null;
        setAlarmView.setOnClickListener(null);
        setAlarmView = null;
        setWakeUpView.setOnClickListener(null);
        setWakeUpView = null;
        getWakeUpView.setOnClickListener(null);
        getWakeUpView = null;
    }
}
