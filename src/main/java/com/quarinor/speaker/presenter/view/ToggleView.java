/*
 * Empty default callbacks for loading and setting a lamp state and a voice, each with its own load
 * and set errors.
 */
package com.quarinor.speaker.presenter.view;

public class ToggleView {

	public void onLampSet(){}
	
	public void onLampSetError(){}
	
	public void showVoice(String voice){}
	
	public void onVoiceSet() {}

	public void onVoiceLoadError() {}

	public void onVoiceSetError() {}

	public void onLampLoadError() {}

	public void showLampState(boolean enabled) {}
}
