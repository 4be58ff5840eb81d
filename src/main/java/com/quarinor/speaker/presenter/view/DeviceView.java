/*
 * Empty default callbacks for device management: device lists (showDevices or showEmpty),
 * renaming, icons and icon groups, activation and unbinding. Errors arrive as errno and message,
 * except onActivateError, which takes an int code.
 */
package com.quarinor.speaker.presenter.view;

import com.quarinor.speaker.bean.litebean.PhiDeviceInfo;
import com.quarinor.speaker.net.resultbean.GroupPic;

import java.util.List;

public class DeviceView {

	public void showDevices(List<PhiDeviceInfo> list) {}

	public void onDone() {}

	public void onRenameError(String errno, String error) {}

	public void onDeviceListError(String errno,String error) {}

	public void onIconError(String errno,String error) {}
	
	public void onActivateError(int code,String message){}

	public void onActivated(){}

	public void onUnbindError(String errno,String error){}
	
	public void onIconGroupsError(String errno,String error){}

	public void showEmpty(){}

	public void showGroupPics(List<GroupPic> list){}

	public void onNameChanged(String name){}
	
}
