package com.quarinor.speaker.presenter.view;

import com.quarinor.speaker.bean.litebean.PhiDeviceInfo;
import com.quarinor.speaker.net.resultbean.GroupPic;

import java.util.List;

public class DeviceView {

	public void showDevices(List<PhiDeviceInfo> list) {}

	public void onDone() {}

	public void showError(String errno, String error) {}

	public void showWarning(String warning,String error) {}

	public void showDialog(String warning,String error) {}
	
	public void showStatus(int flag,String event){}

	public void hideLoadingState(){}

	public void showDetailError(String errno,String error){}
	
	public void showResult(String errno,String error){}

	public void showEmpty(){}

	public void showGroupPics(List<GroupPic> list){}

	public void showTitle(String groupName){}
	
}
