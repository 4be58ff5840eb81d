/*
 * Looks up the forgot-password screen's two MyEditText inputs and two clickable TextViews, stores
 * them in the activity's fields, and sends debounced clicks to the activity's tv_get_vercode and
 * tv_next methods. The base binding is built before these lookups. unbind reverses the work in the
 * opposite order: the base part first, then this screen's fields and listeners.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.MyEditText;

public class ForgotPwdCodeActivity_ViewBinding<T extends ForgotPwdCodeActivity> extends BaseActivity_ViewBinding<T> {
	private View viewGetVerCode;
	private View viewNext;

	@UiThread
	public ForgotPwdCodeActivity_ViewBinding(final T target, View source) {
		super(target, source);

		View view;
		target.mMyEtPhone = Utils.findRequiredViewAsType(source, R.id.myet_phone, "field 'mMyEtPhone'", MyEditText.class);
		target.mMyEtVerCode = Utils.findRequiredViewAsType(source, R.id.myet_vercode, "field 'mMyEtVerCode'", MyEditText.class);
		view = Utils.findRequiredView(source, R.id.tv_get_vercode, "field 'mTvGetVerCode' and method 'tv_get_vercode'");
		target.mTvGetVerCode = Utils.castView(view, R.id.tv_get_vercode, "field 'mTvGetVerCode'", TextView.class);
		// The clicked view is also kept here so unbind can still reach it and remove its listener
		// after the activity's field has been set to null.
		viewGetVerCode = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.tv_get_vercode();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'tv_next'");
		target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
		viewNext = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.tv_next();
			}
		});
	}

	@Override
	public void unbind() {
		// target is copied into a local before super.unbind() so clearing the fields below does
		// not rely on this.target afterwards.
		T target = this.target;
		super.unbind();

		target.mMyEtPhone = null;
		target.mMyEtVerCode = null;
		target.mTvGetVerCode = null;
		target.mTvNext = null;

		viewGetVerCode.setOnClickListener(null);
		viewGetVerCode = null;
		viewNext.setOnClickListener(null);
		viewNext = null;
	}
}
