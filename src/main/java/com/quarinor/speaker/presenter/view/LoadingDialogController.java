/*
 * Implements LoadingView2 with a LoadingPlayingDialog on the given Activity, created on the first
 * showLoading and reused afterwards.
 */
package com.quarinor.speaker.presenter.view;

import android.app.Activity;

import com.quarinor.speaker.views.LoadingPlayingDialog;

public class LoadingDialogController implements LoadingView2 {

	private Activity activity;
	private LoadingPlayingDialog loadingDialog;

	public LoadingDialogController(Activity activity){
		this.activity=activity;
	}
	
	@Override
	public void showLoading() {
		if(loadingDialog==null){
			loadingDialog = new LoadingPlayingDialog(activity);
		}
		loadingDialog.show();
	}

	@Override
	public void hideLoading() {
		// Dismisses the dialog that showLoading created; the field is set nowhere else.
		loadingDialog.dismiss();
	}

}
