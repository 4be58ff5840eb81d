/*
 * Empty default callbacks receiving a list of Introduction items or a single error message.
 */
package com.quarinor.speaker.presenter.view;

import com.quarinor.speaker.bean.Introduction;

import java.util.List;

public class IntroductionView {

	public void showError(String error){}
	
	public void showIntroductions(List<Introduction> data){}
	
}
