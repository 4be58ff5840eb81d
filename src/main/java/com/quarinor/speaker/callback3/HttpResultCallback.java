/*
 * Adapts the library's HTTP data callback so that subclasses only implement handleSuccess. Results
 * with either OK code reach handleSuccess. Every other result code and every transport failure is
 * shown as a toast through showError, which subclasses may override.
 */
package com.quarinor.speaker.callback3;

import com.quarinor.speaker.presenter.mqtt.UnBindPresenter;
import com.quarinor.speaker.util.ToastUtil;
import com.altemex.lib.callback.HttpDataCallback;
import com.altemex.lib.net.code.ResultCode;

public abstract class HttpResultCallback<T> implements HttpDataCallback<T> {

    /**
     * 请求结果
     * 
     * @param resultCode 结果码
     */
    @Override
    public final void onResult(int resultCode, T data) {
        // This is not an else branch, so after the unbind dialog appears the same code still goes
        // through the success or error dispatch below.
        if (resultCode == ResultCode.RES_CODE_NO_EXISTED) {
            UnBindPresenter.UnbindDialogHelper.showUnbindDialog();
        }
        if (isSuccessCode(resultCode)) {
            handleSuccess(resultCode, data);
        } else {
            showError(resultCode);
        }
    }

    @Override
    public final void onFailed(int failedCode) {
        // Failures carry no data, so they never reach handleSuccess.
        showError(failedCode);
    }

    /**
     * 展示错误信息
     * 
     * @param errorCode 错误码
     */
    protected void showError(int errorCode) {
        ToastUtil.show(ErrorMessages.getErrorMessage(errorCode));
    }

    /**
     * 判断是否成功
     * 
     * @param resultCode 结果码
     * @return 结果
     */
    private boolean isSuccessCode(int resultCode) {
        if (resultCode == ResultCode.RES_CODE_OK_0) {
            return true;
        } else if (resultCode == ResultCode.RES_CODE_OK_200) {
            return true;
        }
        return false;
    }

    /**
     * 成功回调，请求成功时触发
     * 
     * @param resultCode 结果码
     */
    protected abstract void handleSuccess(int resultCode, T data);

}
