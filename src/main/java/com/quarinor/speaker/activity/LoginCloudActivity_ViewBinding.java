/*
 * Binds the login screen's layouts, image, two inputs and three TextViews into the activity's
 * fields. It routes debounced clicks to tv_login, tv_forget_pwd and tv_register. Long presses on
 * the login and forgot-password views go to intoTest and enterConfigNet. The three clickable views
 * are also kept here so unbind can remove every listener it set after the activity's fields are
 * set to null.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.MyEditText;

public class LoginCloudActivity_ViewBinding<T extends LoginCloudActivity> extends BaseActivity_ViewBinding<T> {
	private View viewLogin;
	private View viewForgetPwd;
	private View viewRegister;

	@UiThread
	public LoginCloudActivity_ViewBinding(final T target, View source) {
		super(target, source);

		View view;
		target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
		target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
		target.mIvWelcome = Utils.findRequiredViewAsType(source, R.id.iv_welcome, "field 'mIvWelcome'", ImageView.class);
		target.mMyEtUser = Utils.findRequiredViewAsType(source, R.id.myet_user, "field 'mMyEtUser'", MyEditText.class);
		target.mMyEtPwd = Utils.findRequiredViewAsType(source, R.id.myet_pwd, "field 'mMyEtPwd'", MyEditText.class);
		view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin', method 'tv_login', and method 'intoTest'");
		target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
		viewLogin = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.tv_login();
			}
		});
		// The activity's boolean result is passed back unchanged; true marks the long press as
		// consumed.
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return target.intoTest();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd', method 'tv_forget_pwd', and method 'enterConfigNet'");
		target.mTvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
		viewForgetPwd = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.tv_forget_pwd();
			}
		});
		// As with the login view, enterConfigNet decides whether the long press is consumed.
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return target.enterConfigNet();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'tv_register'");
		target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
		viewRegister = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.tv_register();
			}
		});
	}

	@Override
	public void unbind() {
		// target is copied into a local before super.unbind() so the fields can still be cleared
		// afterwards.
		T target = this.target;
		super.unbind();

		target.mLlTop = null;
		target.mLlBottom = null;
		target.mIvWelcome = null;
		target.mMyEtUser = null;
		target.mMyEtPwd = null;
		target.mTvLogin = null;
		target.mTvForgetPwd = null;
		target.mTvRegister = null;

		// Both the click and the long-click listeners are cleared on the login and forgot-password
		// views; the register view only had a click listener.
		viewLogin.setOnClickListener(null);
		viewLogin.setOnLongClickListener(null);
		viewLogin = null;
		viewForgetPwd.setOnClickListener(null);
		viewForgetPwd.setOnLongClickListener(null);
		viewForgetPwd = null;
		viewRegister.setOnClickListener(null);
		viewRegister = null;
	}
}
