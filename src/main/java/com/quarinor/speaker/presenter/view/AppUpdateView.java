/*
 * Empty default callbacks for the app update check: the result, or errno and message.
 */
package com.quarinor.speaker.presenter.view;

import com.quarinor.speaker.bean.AppUpdate;

public class AppUpdateView {

	public void showAppUpdate(AppUpdate resp){}

	public void showError(String errno, String error){}
}
