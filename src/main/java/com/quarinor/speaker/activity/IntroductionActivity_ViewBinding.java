/*
 * Binds the introduction screen's RecyclerView into the activity's field on top of the base
 * binding, and sets it back to null on unbind.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class IntroductionActivity_ViewBinding<T extends IntroductionActivity> extends BaseActivity_ViewBinding<T> {
	@UiThread
	public IntroductionActivity_ViewBinding(T target, View source) {
		super(target, source);

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_instruction, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		// target is copied into a local before super.unbind() so the field can still be cleared
		// afterwards.
		T target = this.target;
		super.unbind();

		target.mRecyclerView = null;
	}
}
