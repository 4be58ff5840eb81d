/*
 * Asks UpgradeModel whether a newer app build exists and hands the AppUpdate, or the errno and
 * message, to an AppUpdateView. It has no progress view and never calls notifyPresenter or
 * refresh, so the check runs without a loading message.
 */
package com.quarinor.speaker.presenter;

import com.quarinor.speaker.base.BaseController;
import com.quarinor.speaker.bean.AppUpdate;
import com.quarinor.speaker.model.UpgradeModel;
import com.quarinor.speaker.net.callback.RomUpdateCallback;
import com.quarinor.speaker.presenter.view.AppUpdateView;
import com.quarinor.speaker.util.AppInfoUtils;
import com.quarinor.speaker.util.LogUtil;

public class AppUpdatePresenter extends BaseController {

	private UpgradeModel updateModel;
	private AppUpdateView view;

	public AppUpdatePresenter(AppUpdateView view) {
		this.view = view;
		updateModel = new UpgradeModel();
	}

    /**
     * app 更新
     */
	public void checkUpdate() {
		// deviceType and deviceCode are fixed values passed through unchanged; only versionCode
		// and channel come from AppInfoUtils, and the channel is logged before the request.
		int deviceType = 3;
		String deviceCode = "APP_ID_PLACEHOLDER";
		int versionCode = AppInfoUtils.getVersionCode();
		String channel = AppInfoUtils.getBuglyChannel();
		LogUtil.log("channel: " + channel);
		updateModel.checkAppUpdate(deviceType, deviceCode, versionCode, channel,
				new RomUpdateCallback<AppUpdate>() {

					@Override
					public void onSuccess(AppUpdate resp) {
						if (view != null) {
							view.showAppUpdate(resp);
						}
					}

					@Override
					public void onError(String errno, String error) {
						if (view != null) {
							view.showError(errno, error);
						}
					}

				});
	}

}
