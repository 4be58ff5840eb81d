/*
 * Base callback class for AccountPresenter whose methods are all empty defaults, so a screen
 * overrides only the results it shows. Methods pair up as success and error for each request, and
 * the error callbacks receive errno and a message that may be null.
 */
package com.quarinor.speaker.presenter.view;

import com.quarinor.speaker.bean.AccountDetailsBean;
import com.quarinor.speaker.bean.FxResponse;
import com.quarinor.speaker.bean.UploadBaseBean;

public class AccountPageView {

	public void showUploadResult(UploadBaseBean resp){}

	public void showUploadError(String errno, String error){}

	public void showAccountDetails(AccountDetailsBean data){}

	public void showAccountError(String errno, String error){}

	public void onSaved(){}

	public void onSaveError(String errno, String error){}

	public void onPasswordChanged(FxResponse resp){}

	public void showSubmitError(String errno, String error){}

	public void onOldAccountVerified(){}

	public void showLoginError(String errno, String error){}

	public void onRebound() {}
	
	public void showRegisterFailure(String errno, String error) {}
}
