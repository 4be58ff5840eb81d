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

	public void showLoadError(String errno, String error){}

	public void showFxResponse(FxResponse resp){}

	public void showSubmitError(String errno, String error){}

	public void onSubmitted(){}

	public void showLoginError(String errno, String error){}

	public void onLoginSuccess() {}
	
	public void showRegisterFailure(String errno, String error) {}
}
