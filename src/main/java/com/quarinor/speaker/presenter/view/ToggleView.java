package com.quarinor.speaker.presenter.view;

public class ToggleView {

	public void onOpen(){}
	
	public void onClose(){}
	
	public void showInfo(String result){}
	
	public void onInit() {}

	public void onSave() {}

	public void onDestroy() {}

	public void onRefresh() {}

	public void setEnabled(boolean b) {}
}
