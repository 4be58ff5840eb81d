/*
 * Wires DevMenuActivity to its layout for ButterKnife. The constructor finds each view by id in
 * source, stores the Buttons and EditTexts in the activity's fields, and attaches a debouncing
 * click listener that forwards to the matching activity method. Every clickable view is also kept
 * in a private field so unbind can detach its listener later. The constructor runs on the UI
 * thread first; unbind then nulls the activity's fields and the listeners, so neither side holds
 * the views after teardown.
 */
package com.quarinor.speaker.activity.dev;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class DevMenuActivity_ViewBinding<T extends DevMenuActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Each of these twelve fields holds one view that gets a click listener in the constructor.
     * They are kept only so unbind can remove that listener.
     */
    private View viewBindTheDevice;
    private View viewBindDeviceList;
    private View viewChangeDevice;
    private View viewMusic;
    private View viewAudio;
    private View viewNlu;
    private View viewMqtt;
    private View viewBindCurDevice;
    private View viewBindDeviceState;
    private View viewUnbindDevice;
    private View viewBindDevice;
    private View viewPlayContent;

    @UiThread
    public DevMenuActivity_ViewBinding(final T target, View source) {
        // The parent binding runs first, binding whatever BaseActivity declares before the fields
        // below.
        super(target, source);

        View view;
        // findRequiredView throws if the id is missing from source. The quoted text names the
        // field and method, so that error points at the annotation that needs the view.
        view = Utils.findRequiredView(source, R.id.bt_bind_device, "field 'mBindDevice' and method 'bindDevice'");
        // castView checks that the view is a Button and throws with the given description if it is
        // not, instead of failing later on a cast.
        target.mBindDevice = Utils.castView(view, R.id.bt_bind_device, "field 'mBindDevice'",
                Button.class);
        viewBindDevice = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs its reset,
        // so a quick double tap calls bindDevice once. The same listener type guards every button
        // here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindDevice();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_bind_device_list, "field 'mBindDeviceList' and method 'bindDeviceList'");
        target.mBindDeviceList = Utils.castView(view, R.id.bt_bind_device_list, "field 'mBindDeviceList'",
                Button.class);
        viewBindDeviceList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindDeviceList();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bind_the_device, "field 'mBtnTheDevice' and method 'bindTheDevice'");
        target.mBtnTheDevice = Utils.castView(view, R.id.btn_bind_the_device, "field 'mBtnTheDevice'",
                Button.class);
        viewBindTheDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindTheDevice();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_change_device, "field 'mBtnChangeDevice' and method 'changeDevice'");
        target.mBtnChangeDevice = Utils.castView(view, R.id.bt_change_device, "field 'mBtnChangeDevice'",
                Button.class);
        viewChangeDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeDevice();
            }
        });
        // The three EditTexts get no listener. findRequiredViewAsType combines the lookup and the
        // type check, and the fields are read only when a button handler runs.
        target.mDeviceUdidEt = Utils.findRequiredViewAsType(source, R.id.test_deviceudid_et, "field 'mDeviceUdidEt'",
                EditText.class);
        target.mDeviceIdEt = Utils.findRequiredViewAsType(source, R.id.test_deviceid_et, "field 'mDeviceIdEt'",
                EditText.class);
        target.mEtDevice = Utils.findRequiredViewAsType(source, R.id.et_change_id, "field 'mEtDevice'",
                EditText.class);
        // Views bound only to a method, not to a field, are kept solely in the private fields for
        // unbind.
        view = Utils.findRequiredView(source, R.id.btn_music, "method 'gotoMusicTest'");
        viewMusic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoMusicTest();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_audio, "method 'gotoAudioTest'");
        viewAudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoAudioTest();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_nlu, "method 'gotoNluTest'");
        viewNlu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoNluTest();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mqtt, "method 'gotoMqttTest'");
        viewMqtt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoMqttTest();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_bind_cur_device, "method 'getCurBindDevice'");
        viewBindCurDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCurBindDevice();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_bind_device_state, "method 'getBindDeviceState'");
        viewBindDeviceState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getBindDeviceState();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_unbind_device, "method 'unBindDevice'");
        viewUnbindDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unBindDevice();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_playcontent, "method 'getPlayContent'");
        viewPlayContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getPlayContent();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind(), so the clearing below still works
        // whatever the parent does with its own reference.
        T target = this.target;

        super.unbind();
        // Nulling the activity's view fields drops its references to the view hierarchy once the
        // bindings are released.
        target.mBindDevice = null;
        target.mBindDeviceList = null;
        target.mBtnTheDevice = null;
        target.mBtnChangeDevice = null;
        target.mDeviceUdidEt = null;
        target.mDeviceIdEt = null;
        target.mEtDevice = null;

        // Each listener is removed before its field is cleared. Otherwise the views could keep
        // calling into the activity through the anonymous listeners, which hold the target.
        viewBindDevice.setOnClickListener(null);
        viewBindDevice = null;
        viewBindDeviceList.setOnClickListener(null);
        viewBindDeviceList = null;
        viewBindTheDevice.setOnClickListener(null);
        viewBindTheDevice = null;
        viewChangeDevice.setOnClickListener(null);
        viewChangeDevice = null;
        viewMusic.setOnClickListener(null);
        viewMusic = null;
        viewAudio.setOnClickListener(null);
        viewAudio = null;
        viewNlu.setOnClickListener(null);
        viewNlu = null;
        viewMqtt.setOnClickListener(null);
        viewMqtt = null;
        viewBindCurDevice.setOnClickListener(null);
        viewBindCurDevice = null;
        viewBindDeviceState.setOnClickListener(null);
        viewBindDeviceState = null;
        viewUnbindDevice.setOnClickListener(null);
        viewUnbindDevice = null;
        viewPlayContent.setOnClickListener(null);
        viewPlayContent = null;
    }
}
