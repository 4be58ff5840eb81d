/*
 * Drives the device settings screen: each public method starts one request through DeviceModel or
 * the AltemexManager singleton and reports the outcome to the DeviceView. Every request begins
 * with notifyPresenter(R.string.loading_text), and each final success or failure path calls
 * refresh(). Every view call is guarded by a null check on deviceInfoView. Results come back
 * through anonymous callbacks, so the presenter keeps no per-request state. The only shared state
 * it changes is the active-device record in AltemexManager's app device state, which
 * loadDeviceList updates and announces on the EventBus.
 */
package com.quarinor.speaker.presenter;

import android.text.TextUtils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseController;
import com.quarinor.speaker.bean.litebean.PhiDeviceInfo;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.model.DeviceModel;
import com.quarinor.speaker.net.callback.DataCallback;
import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.net.resultbean.GroupPic;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.callback3.DeviceListener;
import com.quarinor.speaker.callback3.ErrorMessages;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.callback3.ResultListener;
import com.quarinor.speaker.event2.DeviceChangeEvent;
import com.quarinor.speaker.presenter.view.DeviceView;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.util.LogUtil;
import com.altemex.lib.msgcenter.bean.DeviceStatus;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;
import com.altemex.lib.utils.JsonTool;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import okhttp3.Request;

public class DeviceInfoPresenter extends BaseController {

    private static final String TAG = "DeviceInfoPresenter";

    /**
     * Created in the constructor and used for the rename, picture-group, picture-list and delete
     * requests; activating, unbinding and listing devices go through AltemexManager instead.
     */
    private DeviceModel deviceInfoModel;

    /**
     * May be null; every callback checks it before use, so a response that arrives with no view is
     * only logged.
     */
    private DeviceView deviceInfoView;

    /**
     * progressView is the inherited BaseController field, set here rather than declared in this
     * class.
     */
    public DeviceInfoPresenter(ProgressView progressView, DeviceView deviceInfoView) {
        this.progressView = progressView;
        this.deviceInfoView = deviceInfoView;
        this.deviceInfoModel = new DeviceModel();
    }

    /**
     * Sends only the new name, with the picture group null. On success the view gets back the name
     * that was passed in, not a value parsed from the server result; on failure it gets the raw
     * code and message strings.
     */
    public void changeDeviceName(String deviceId, final String name) {
        notifyPresenter(R.string.loading_text);
        deviceInfoModel.updateDevice(deviceId, name, null, new OtaCheckCallback() {

            @Override
            public void onSuccess(String result, Request request) {
                refresh();
                LogUtil.log(TAG, "changeDeviceName onSuccess result = " + result + " request = " + request);
                if (deviceInfoView != null) {
                    deviceInfoView.onNameChanged(name);
                }
            }

            @Override
            public void onError(String code, String message) {
                refresh();
                LogUtil.log(TAG, "changeDeviceName onError code = " + code + " msg = " + message);
                if (deviceInfoView != null) {
                    deviceInfoView.onRenameError(code, message);
                }
            }
        });
    }

    /**
     * Mirrors changeDeviceName: the name is null and only the picture group is sent. Success ends
     * with onDone rather than onNameChanged.
     */
    public void changeDevicePicGroup(String udid, final String picGroup) {
        notifyPresenter(R.string.loading_text);
        deviceInfoModel.updateDevice(udid, null, picGroup, new OtaCheckCallback() {

            @Override
            public void onSuccess(String result, Request request) {
                refresh();
                LogUtil.log(TAG, "changeDevicePicGroup onSuccess result = " + result + " request = " + request);
                if (deviceInfoView != null) {
                    deviceInfoView.onDone();
                }
            }

            @Override
            public void onError(String code, String message) {
                refresh();
                LogUtil.log(TAG, "changeDevicePicGroup onError code = " + code + " msg = " + message);
                if (deviceInfoView != null) {
                    deviceInfoView.onIconError(code, message);
                }
            }
        });
    }

    /**
     * Fetches the available picture groups and passes the callback's list to showGroupPics
     * unchanged, whether it is empty or null.
     */
    public void loadDevicePicGroups() {
        notifyPresenter(R.string.loading_text);
        deviceInfoModel.getPictures(new DataCallback<GroupPic>() {

            @Override
            public void onSuccess(List<GroupPic> t) {
                LogUtil.log(TAG, "getDevicePicGroup onSuccess t = " + t);
                refresh();
                if (deviceInfoView != null) {
                    deviceInfoView.showGroupPics(t);
                }
            }

            @Override
            public void onError(String code, String message) {
                LogUtil.log(TAG, "getDevicePicGroup onError code = " + code + " msg = " + message);
                refresh();
                if (deviceInfoView != null) {
                    deviceInfoView.onIconGroupsError(code, message);
                }
            }
        });
    }

    /**
     * Switches the active device through AltemexManager rather than DeviceModel. Success only
     * reports onActivated; no device data is passed to the view.
     */
    public void changeBindDevice(PhiDeviceInfo phiDeviceInfo) {
        notifyPresenter(R.string.loading_text);
        AltemexManager.getInstance().activateDevice(phiDeviceInfo, new HttpResultCallback<BsResponse>() {

            @Override
            protected void handleSuccess(int stateCode, BsResponse data) {
                // The response body is turned into JSON with JsonTool only for this log line.
                LogUtil.log(TAG, "changeBindDevice onUniSuccess code = " + stateCode + " data = " + JsonTool.toJson(data));
                refresh();
                if (deviceInfoView != null) {
                    deviceInfoView.onActivated();
                }
            }

            @Override
            protected void showError(int code) {
                // The base callback's own handling of the code runs first, before this presenter
                // logs and reports the error.
                super.showError(code);
                LogUtil.log(TAG, "changeBindDevice onUniFailed code = " + code);
                refresh();
                if (deviceInfoView != null) {
                    // Only an int code arrives here, so the text for the view is looked up through
                    // ErrorMessages.
                    deviceInfoView.onActivateError(code, ErrorMessages.getErrorMessage(code));
                }
            }
        });
    }

    /**
     * Runs three steps in order: delete the device record, unbind on the Altemex side for the
     * cloud account UID, then activate the first remaining device. refresh() is only called where
     * the chain ends, so the loading state covers all three calls.
     */
    public void unbindDevice(String deviceId, final String udid) {
        notifyPresenter(R.string.loading_text);
        deviceInfoModel.deleteDevice(deviceId, new OtaCheckCallback() {

            @Override
            public void onSuccess(String result, Request request) {
                LogUtil.log(TAG, "onSuccess result = " + result + " request = " + request);
                // Only reached after deleteDevice succeeds. A failure in that step stops the chain
                // and reports onUnbindError instead.
                AltemexManager.getInstance().unbindDevice(AccountManager.getInstance().getString("CLOUD_ACCOUNT_UID"),
                        udid, new ResultListener() {

                            @Override
                            public void onSuccess(int stateCode, String message) {
                                LogUtil.log(TAG, "unBindAltemexDevice onSuccess stateCode:" + stateCode + ";message:"
                                        + message);
                                // After unbinding, another bound device is made the active one
                                AltemexManager.getInstance().activateFirstDevice(new ResultListener() {

                                    // Both outcomes of activateFirstDevice end in the same
                                    // refresh() and onDone(), so the view cannot tell whether a
                                    // new device was made active.
                                    @Override
                                    public void onError(int stateCode, String message) {
                                        refresh();
                                        if (deviceInfoView != null) {
                                            deviceInfoView.onDone();
                                        }
                                    }

                                    @Override
                                    public void onSuccess(int stateCode, String message) {
                                        refresh();
                                        if (deviceInfoView != null) {
                                            deviceInfoView.onDone();
                                        }
                                    }
                                });

                            }

                            // A failed Altemex unbind still reports onDone, not onUnbindError,
                            // because the device record was already deleted successfully; only a
                            // failure of that first step reaches the view as an error.
                            @Override
                            public void onError(int stateCode, String message) {
                                LogUtil.log(TAG, "unBindAltemexDevice onFail stateCode:" + stateCode + ";message:"
                                        + message);
                                refresh();
                                if (deviceInfoView != null) {
                                    deviceInfoView.onDone();
                                }
                            }
                        });

            }

            @Override
            public void onError(String code, String message) {
                LogUtil.log(TAG, "onError code = " + code + " msg = " + message);
                refresh();
                if (deviceInfoView != null) {
                    deviceInfoView.onUnbindError(code, message);
                }
            }
        });
    }

    /**
     * Fetches the bound devices and, for the one whose UDID matches the active device status,
     * replaces the stored PhiDeviceInfo before the view receives the list.
     */
    public void loadDeviceList() {
        notifyPresenter(R.string.loading_text);
        AltemexManager.getInstance().getDeviceList(new DeviceListener() {

            @Override
            public void onDevicesLoaded(int code, List<PhiDeviceInfo> list) {
                refresh();
                // A null list and an empty list both end in showDevices(null), so the view never
                // receives an empty list.
                if (list != null && list.size() > 0) {
                    // Refresh the stored info of the currently active device and announce the change
                    for (PhiDeviceInfo deviceInfo : list) {
                        // The status is read again on each pass, and a null status or an empty
                        // UDID matches nothing. Example: with devices A, B and C and the active
                        // UDID equal to B's, only B is stored and one DeviceChangeEvent is posted;
                        // two entries sharing B's UDID would post twice and leave the later one
                        // stored.
                        DeviceStatus deviceStatus = AltemexManager.getInstance().getAppDeviceState().getDeviceStatus();
                        if (deviceStatus != null && !TextUtils.isEmpty(deviceStatus.getUdid())
                                && deviceStatus.getUdid().equals(deviceInfo.getUdid())) {
                            AltemexManager.getInstance().getAppDeviceState().setPhiDeviceInfo(deviceInfo);
                            // Subscribers receive the whole app device state object, not only the
                            // matched PhiDeviceInfo.
                            EventBus.getDefault().post(new DeviceChangeEvent(AltemexManager.getInstance().getAppDeviceState()));
                        }
                    }

                    if (deviceInfoView != null) {
                        deviceInfoView.showDevices(list);
                    }
                } else {
                    if (deviceInfoView != null) {
                        deviceInfoView.showDevices(null);
                    }
                }
            }

            // This callback is the failure path for the list request: it logs, calls refresh() and
            // forwards the string code and message to onDeviceListError.
            @Override
            public void onDeviceUpdate(String stateCode, String message) {
                LogUtil.log(TAG, "onFail  stateCode = " + stateCode + " message = " + message);
                refresh();
                if (deviceInfoView != null) {
                    deviceInfoView.onDeviceListError(stateCode, message);
                }
            }
        });
    }

}
