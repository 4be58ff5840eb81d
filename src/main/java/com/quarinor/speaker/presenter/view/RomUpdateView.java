package com.quarinor.speaker.presenter.view;

import com.quarinor.speaker.bean.RomUpdateBean;

public class RomUpdateView {

	public void showRomUpdate(RomUpdateBean bean){}
	
	public void showMessage(String title, String content){}
	
	public void setDownloadProgress(int progress){}

	public void showDownloadError(String errno, String error){}

	public void onDownloadComplete() {}
	
	public void setStatus(int status){}

	public void onPause() {}

	public void onResume() {}

	public void onRetry() {}

	public void onCancel() {}

	public void onFinish() {}

	public void onUpdateStart(){}

	public void onInstall(){}
}
