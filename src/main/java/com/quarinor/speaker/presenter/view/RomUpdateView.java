/*
 * Empty default callbacks that follow a ROM update. They cover the offered RomUpdateBean, download
 * start, progress, end and failure, install result and timeouts, and a reboot delay.
 */
package com.quarinor.speaker.presenter.view;

import com.quarinor.speaker.bean.RomUpdateBean;

public class RomUpdateView {

	public void showRomUpdate(RomUpdateBean bean){}
	
	public void showMessage(String title, String content){}
	
	public void showRebootDelay(int rebootDelay){}

	public void showDownloadError(String errno, String error){}

	public void onInstalled() {}
	
	public void showDownloadProgress(int progress){}

	public void onTimeout() {}

	public void onInstallTimeout() {}

	public void onDownloadFailed() {}

	public void onDownloadStarted() {}

	public void onDownloadEnded() {}

	public void onUpdateStart(){}

	public void onInstallFailed(){}
}
