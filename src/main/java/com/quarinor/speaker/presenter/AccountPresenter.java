/*
 * Runs the account screen's server calls through one AccountModel and reports each outcome to an
 * AccountPageView: avatar upload, loading and saving account details, password change, and
 * verifying or rebinding the account. Every public method has the same shape. It calls
 * notifyPresenter with a loading string and starts the request. Both callbacks then call refresh()
 * first and only afterwards the null-guarded view method. The ProgressView given to the
 * constructor is stored in the field inherited from BaseController.
 */
package com.quarinor.speaker.presenter;

import com.alibaba.fastjson.JSON;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseController;
import com.quarinor.speaker.bean.AccountBean;
import com.quarinor.speaker.bean.AccountDetailsBean;
import com.quarinor.speaker.bean.FxResponse;
import com.quarinor.speaker.bean.UploadBaseBean;
import com.quarinor.speaker.model.AccountModel;
import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.net.callback.RomUpdateCallback;
import com.quarinor.speaker.presenter.view.AccountPageView;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.util.Md5Utils;

import okhttp3.Request;

public class AccountPresenter extends BaseController {

	/**
	 * Created once in the constructor and used by every request this presenter starts.
	 */
	private AccountModel accountModel;
	private AccountPageView view;

	public AccountPresenter(ProgressView progressView,
			AccountPageView view) {
		this.progressView = progressView;
		this.view = view;
		accountModel = new AccountModel();
	}

    /**
     * 上传头像
     * @param s
     * @param compressToBase64
     */
	public void upload(String s, final String compressToBase64) {
		// Both callbacks below call refresh() before touching the view, so each notifyPresenter
		// here is followed by a refresh() whichever way the upload ends.
		notifyPresenter(R.string.loading_text);
		accountModel.uploadBase64Image(s, compressToBase64,
				new RomUpdateCallback<UploadBaseBean>() {

					@Override
					public void onSuccess(UploadBaseBean resp) {
						refresh();
						// The view may be null if the presenter was built with none; the result is
						// then dropped after refresh().
						if (view != null) {
							view.showUploadResult(resp);
						}
					}

					@Override
					public void onError(String errno, String error) {
						refresh();
						if (view != null) {
							view.showUploadError(errno, error);
						}
					}

				});
	}

    /**
     * 加载用户详情
     */
	public void loadAccount() {
		notifyPresenter(R.string.loading_text);
		accountModel.getAccountDetail(new RomUpdateCallback<AccountBean>() {

			@Override
			public void onSuccess(AccountBean resp) {
				refresh();
				// A missing response, or one without data, is turned into onError("0", null), so
				// the view gets showAccountError with errno "0" and a null message; refresh() then
				// runs a second time inside onError.
				if (resp != null) {
					AccountDetailsBean data = resp.getData();
					if (data != null) {
						if (view != null) {
							view.showAccountDetails(data);
						}
					} else {
						onError("0", null);
					}
				} else {
					onError("0", null);
				}
			}

			@Override
			public void onError(String errno, String error) {
				refresh();
				if (view != null) {
					view.showAccountError(errno, error);
				}
			}

		});
	}

    /**
     * 修改用户属性
     * @param bean
     */
	public void saveAccountDetails(AccountDetailsBean bean) {
		notifyPresenter(R.string.loading_text);
		// The bean is serialized with fastjson and sent as one JSON string; the FxResponse is not
		// passed on, and onSaved only signals completion.
		final String data = JSON.toJSONString(bean);
		accountModel.updateProperty(data, new RomUpdateCallback<FxResponse>() {

			@Override
			public void onSuccess(FxResponse resp) {
				refresh();
				if (view != null) {
					view.onSaved();
				}
			}

			@Override
			public void onError(String errno, String error) {
				refresh();
				if (view != null) {
					view.onSaveError(errno, error);
				}
			}

		});
	}

    /**
     * 更改密码
     * @param oldPassword
     * @param newPassword
     */
	public void submitCredentials(String oldPassword, String newPassword) {
		notifyPresenter(R.string.loading_wait_hint);
		// Both passwords are passed to changePassword as Md5Utils.md5 results, not as the typed
		// text; this call uses loading_wait_hint instead of loading_text.
		accountModel.changePassword(Md5Utils.md5(oldPassword),
				Md5Utils.md5(newPassword),
				new RomUpdateCallback<FxResponse>() {

					@Override
					public void onSuccess(FxResponse resp) {
						refresh();
						if (view != null) {
							view.onPasswordChanged(resp);
						}
					}

					@Override
					public void onError(String errno, String error) {
						refresh();
						if (view != null) {
							view.showSubmitError(errno, error);
						}
					}

				});
	}

    /**
     * 旧账号管理
     * @param mailAddress
     * @param phone
     * @param msgCode
     */
	public void verifyOldAccount(String mailAddress, String phone, String msgCode) {
		notifyPresenter(R.string.loading_wait_hint);
		// OtaCheckCallback delivers the raw response string and the okhttp Request; both are
		// ignored, so success reaches the view only as onOldAccountVerified, and failures go to
		// showLoginError.
		accountModel.verifyOldAccount(mailAddress, phone, msgCode,
				new OtaCheckCallback() {

					@Override
					public void onError(String errno, String error) {
						refresh();
						if (view != null) {
							view.showLoginError(errno, error);
						}
					}

					@Override
					public void onSuccess(String resp, Request request) {
						refresh();
						if (view != null) {
							view.onOldAccountVerified();
						}
					}
				});
	}

	/**
	 * 重新注册
	 * @param mailAddress
	 * @param phone
	 * @param msgCode
	 */
	public void rebindAccount(String mailAddress, String phone, String msgCode) {
		notifyPresenter(R.string.loading_wait_hint);
		// Same flow and inputs as verifyOldAccount, but it ends in onRebound or
		// showRegisterFailure.
		accountModel.rebindAccount(mailAddress, phone, msgCode,
				new OtaCheckCallback() {
					@Override
					public void onError(String errno, String error) {
						refresh();
						if (view != null) {
							view.showRegisterFailure(errno, error);
						}
					}

					@Override
					public void onSuccess(String resp, Request request) {
						refresh();
						if (view != null) {
							view.onRebound();
						}
					}
				});
	}

}
