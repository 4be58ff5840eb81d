/*
 * Two-call contract for showing and hiding a loading indicator, implemented by
 * LoadingDialogController.
 */
package com.quarinor.speaker.presenter.view;

public interface LoadingView2 {

	public void showLoading();
	
	public void hideLoading();
}
