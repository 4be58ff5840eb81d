/*
 * Runs the account server calls behind the registration and password screens, all in the same
 * shape. notifyPresenter shows the wait hint, the AccountModel call goes out, and both answer
 * paths call refresh() before reporting to the LoginView. progressView is a field inherited from
 * BaseController and is set in the constructor, before any call that uses it. A successful
 * registration also stores the access token, uid and phone in AccountManager.
 */
package com.quarinor.speaker.presenter;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseController;
import com.quarinor.speaker.bean.CloudAccount;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.model.AccountModel;
import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.net.callback.RomUpdateCallback;
import com.quarinor.speaker.presenter.view.LoginView;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.util.Md5Utils;

import okhttp3.Request;

/**
 * SMS codes, registration and password reset for the account screens.
 */
public class RegisterPresenter extends BaseController {

	private AccountModel accountModel;
	/**
	 * Each answer checks it for null before use.
	 */
	private LoginView view;

	public RegisterPresenter(ProgressView progressView, LoginView view) {
		this.progressView = progressView;
		this.view = view;
		accountModel = new AccountModel();
	}

	/**
	 * 发送验证码
	 */
	public void sendSmsCode(String phone, String type) {
		notifyPresenter(R.string.loading_wait_hint);
		accountModel.sendSmsCode(phone, type, new OtaCheckCallback() {
			@Override
			public void onSuccess(String resp, Request request) {
				// refresh() runs on both paths, before the view is told the outcome.
				refresh();
				if (view != null) {
					view.onSmsSent();
				}
			}

			@Override
			public void onError(String errno, String error) {
				refresh();
				if (view != null) {
					view.showSmsError(errno, error);
				}
			}
		});
	}

	/**
	 * 注册，成功后保存登录信息
	 */
	public void register(final String phone, String msgCode, String password) {
		notifyPresenter(R.string.loading_wait_hint);
		// The password is hashed with Md5Utils.md5 before it is passed on. resetPassword hashes
		// the same way, so a reset password is sent in the same form as a registered one.
		accountModel.register(phone, Md5Utils.md5(password), msgCode, new RomUpdateCallback<CloudAccount>() {
			@Override
			public void onSuccess(CloudAccount account) {
				refresh();
				// The token and uid come from the server's answer, and the phone is the one passed
				// in, captured as final for this callback. They are saved before onRegisterSuccess
				// runs.
				AccountManager am = AccountManager.getInstance();
				am.putString(AccountManager.ACCESS_TOKEN, account.getAccess_token());
				am.putString(AccountManager.CLOUD_ACCOUNT_UID, account.getUid());
				am.putString(AccountManager.CLOUD_ACCOUNT_PHONE, phone);
				if (view != null) {
					view.onRegisterSuccess();
				}
			}

			@Override
			public void onError(String errno, String error) {
				refresh();
				if (view != null) {
					view.showRegisterError(errno, error);
				}
			}
		});
	}

	/**
	 * 重置密码
	 */
	public void resetPassword(String phone, String msgCode, String password) {
		notifyPresenter(R.string.loading_wait_hint);
		accountModel.resetPassword(phone, Md5Utils.md5(password), msgCode, new OtaCheckCallback() {
			@Override
			public void onSuccess(String resp, Request request) {
				refresh();
				if (view != null) {
					// A successful reset is reported through the generic onSuccess, not a
					// reset-specific method.
					view.onSuccess();
				}
			}

			@Override
			public void onError(String errno, String error) {
				refresh();
				if (view != null) {
					view.showResetError(errno, error);
				}
			}
		});
	}
}
