/*
 * Wraps the account service's HTTP endpoints for profile, password, registration and verification
 * tasks. Each method builds one request through HttpHelper, adds its arguments as named form
 * parameters, and fires it with execute(null, callback). Results reach the caller only through the
 * OtaCheckCallback. No state is kept between calls, so the methods can be called in any order.
 */
package com.quarinor.speaker.model;

import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.net.cache.HttpHelper;

public class AccountModel {

    /**
     * 上传头像 base64调用该方法
     */
    public void uploadBase64Image(String imgBase64, String type, OtaCheckCallback callback) {
        // String.valueOf turns a null argument into the text "null". The other methods here pass
        // their arguments as given.
        HttpHelper.post("https://portrait.speaker.example/pic/uploadBase64")
                .addParam("imgBase64", String.valueOf(imgBase64))
                .addParam("type", String.valueOf(type))
                .execute(null, callback);
    }

    /**
     * 获取账户详情
     */
    public void getAccountDetail(OtaCheckCallback callback) {
        // Sends no parameters; the details arrive only through callback.
        HttpHelper.get("https://account.speaker.example/v1/accountDetail")
                .execute(null, callback);
    }

    /**
     * 更新用户的属性
     */
    public void updateProperty(String data, OtaCheckCallback callback) {
        // data goes as one form field, unchanged, so the caller must encode every property into
        // that single string.
        HttpHelper.post("https://account.speaker.example/v1/property")
                .addParam("data", data)
                .execute(null, callback);
    }

    /**
     * 修改密码
     */
    public void changePassword(String oldPassword, String newPassword, OtaCheckCallback callback) {
        // Both passwords go as plain form parameters named newpassword and oldpassword. Swapping
        // the two arguments would send each value under the other's name without any error here.
        HttpHelper.post("https://account.speaker.example/v1/password")
                .addParam("newpassword", newPassword)
                .addParam("oldpassword", oldPassword)
                .execute(null, callback);
    }

    /**
     * 旧账户校验
     */
    public void verifyOldAccount(String mailaddress, String phonenumber, String verificationcode, OtaCheckCallback
            callback) {
        // Takes the same three fields as rebindAccount and differs from it only in the endpoint it
        // posts to.
        HttpHelper.post("https://account.speaker.example/v1/oldAccountVerification")
                .addParam("mailaddress", mailaddress) // 邮箱地址
                .addParam("phonenumber", phonenumber) // 手机号
                .addParam("verificationcode", verificationcode) // 验证码
                .execute(null, callback);
    }

    /**
     * 旧账户重新绑定
     */
    public void rebindAccount(String mailaddress, String phonenumber, String verificationcode, OtaCheckCallback
            callback) {
        // Identical in shape to verifyOldAccount. The caller decides the order of the two calls,
        // since neither method checks the other.
        HttpHelper.post("https://account.speaker.example/v1/rebind")
                .addParam("mailaddress", mailaddress) // 邮箱地址
                .addParam("phonenumber", phonenumber) // 手机号
                .addParam("verificationcode", verificationcode) // 验证码
                .execute(null, callback);
    }
    /**
     * 发送短信验证码 (type: register, reset, verify, rebind)
     */
    public void sendSmsCode(String phonenumber, String type, OtaCheckCallback callback) {
        // type is passed through without checking, so a value outside the listed ones reaches the
        // server as is.
        HttpHelper.post("https://account.speaker.example/v1/smsCode")
                .addParam("phonenumber", phonenumber)
                .addParam("type", type)
                .execute(null, callback);
    }

    /**
     * 注册
     */
    public void register(String phonenumber, String password, String verificationcode, OtaCheckCallback callback) {
        // Registration needs a verification code, which the caller gets first through sendSmsCode.
        HttpHelper.post("https://account.speaker.example/v1/register")
                .addParam("phonenumber", phonenumber)
                .addParam("password", password)
                .addParam("verificationcode", verificationcode)
                .execute(null, callback);
    }

    /**
     * 重置密码
     */
    public void resetPassword(String phonenumber, String newpassword, String verificationcode,
            OtaCheckCallback callback) {
        // Takes the same three fields as register, with the new password sent as newpassword
        // instead of password.
        HttpHelper.post("https://account.speaker.example/v1/resetPassword")
                .addParam("phonenumber", phonenumber)
                .addParam("newpassword", newpassword)
                .addParam("verificationcode", verificationcode)
                .execute(null, callback);
    }
}
