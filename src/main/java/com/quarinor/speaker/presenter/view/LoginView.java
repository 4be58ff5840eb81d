/*
 * Empty default callbacks for login, registration, password reset, SMS codes, captcha and token
 * refresh. Errors are split by source (phone, code, server, network, SMS, register, reset, token
 * refresh, generic failure), and each receives errno and message. It also carries UI hooks such as
 * showLoading, hideLoading, setLoginEnabled and showMessage, so a presenter can drive the whole
 * screen through this one object.
 */
package com.quarinor.speaker.presenter.view;

import com.quarinor.speaker.bean.Captcha;
import com.quarinor.speaker.bean.CloudAccount;

public class LoginView {

	public void showPhoneError(String errno, String error){}
	
	public void showCodeError(String errno, String error){}
	
	public void onTokenRefreshed(CloudAccount data){}
	
	public void showServerError(String errno, String error){}
	
	public void showNetworkError(String errno, String error){}
	
	public void onSuccess(){}
	
	public void onRegisterSuccess(){}
	
	public void onTokenRefreshError(String errno, String error){}
	
	public void showRegisterError(String errno, String error){}
	
	public void showResetError(String errno, String error){}
	
	public void hideLoading(){}

	public void showLoading() {}

	public void onSmsSent(){}

	public void showSmsError(String errno, String error){}

	public void showCloudAccount(CloudAccount data){}

	public void showCaptcha(Captcha data){}

	public void showFailure(String errno, String error) {}

	public void onAuthCodeReceived(String authCode) {
	}

	public void setLoginEnabled(boolean isVerified) {
	}

	public void showMessage(String title, String content) {}
	
}
