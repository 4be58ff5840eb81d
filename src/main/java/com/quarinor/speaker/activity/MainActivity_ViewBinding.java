/*
 * Binds the main screen's view pager and four MenuRadioButton tabs into the activity's fields, and
 * sends a debounced click on each tab to the matching rb_ method. Unlike the other bindings here,
 * it implements Unbinder directly and keeps the target itself. unbind clears the fields and
 * listeners and then sets target to null, so a second call throws.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.views.MenuRadioButton;
import com.quarinor.speaker.views.MyViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
	/**
	 * Set in the constructor and set to null at the end of unbind; the null value is how a
	 * repeated unbind is detected.
	 */
	protected T target;

	private View viewHome;
	private View viewFunction;
	private View viewPlayer;
	private View viewMine;

	@UiThread
	public MainActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mViewPager'", MyViewPager.class);
		view = Utils.findRequiredView(source, R.id.rb_home, "field 'mRbHome' and method 'rb_home'");
		target.mRbHome = Utils.castView(view, R.id.rb_home, "field 'mRbHome'", MenuRadioButton.class);
		viewHome = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.rb_home();
			}
		});
		view = Utils.findRequiredView(source, R.id.rb_function, "field 'mRbFunction' and method 'rb_function'");
		target.mRbFunction = Utils.castView(view, R.id.rb_function, "field 'mRbFunction'", MenuRadioButton.class);
		viewFunction = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.rb_function();
			}
		});
		view = Utils.findRequiredView(source, R.id.rb_player, "field 'mRbPlayer' and method 'rb_player'");
		target.mRbPlayer = Utils.castView(view, R.id.rb_player, "field 'mRbPlayer'", MenuRadioButton.class);
		viewPlayer = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.rb_player();
			}
		});
		// The view id is mrb_mine but the click goes to rb_mine.
		view = Utils.findRequiredView(source, R.id.mrb_mine, "field 'mMRbMine' and method 'rb_mine'");
		target.mMRbMine = Utils.castView(view, R.id.mrb_mine, "field 'mMRbMine'", MenuRadioButton.class);
		viewMine = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.rb_mine();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Fails fast if unbind has already run, instead of hitting the view fields that were set
		// to null then.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mViewPager = null;
		target.mRbHome = null;
		target.mRbFunction = null;
		target.mRbPlayer = null;
		target.mMRbMine = null;

		viewHome.setOnClickListener(null);
		viewHome = null;
		viewFunction.setOnClickListener(null);
		viewFunction = null;
		viewPlayer.setOnClickListener(null);
		viewPlayer = null;
		viewMine.setOnClickListener(null);
		viewMine = null;

		// Cleared last, after the fields and listeners, so the check at the top of unbind rejects
		// any later call.
		this.target = null;
	}
}
