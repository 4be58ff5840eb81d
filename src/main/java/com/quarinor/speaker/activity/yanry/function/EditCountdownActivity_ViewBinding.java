/*
 * Connects EditCountdownActivity to its layout. The constructor looks up each required view by id,
 * fills the activity's five view fields and attaches click listeners that call save, delete, back,
 * selectRingtone and selectVolume. The clickable views are kept in fields so that unbind can
 * detach those listeners and clear every reference it set.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.wheelview.WheelView;

public class EditCountdownActivity_ViewBinding<T extends EditCountdownActivity> extends BaseActivity_ViewBinding<T> {
	/**
	 * These views are held only so unbind can remove their listeners.
	 */
	private View saveView;
	private View deleteView;
	private View backView;
	private View ringtoneView;
	private View volumeView;

	@UiThread
	public EditCountdownActivity_ViewBinding(final T target, View source) {
		super(target, source);

		// A view missing from the layout, or of the wrong type, makes the lookup fail with the
		// quoted field name in the message.
		target.wvHour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'wvHour'", WheelView.class);
		target.wvMinute = Utils.findRequiredViewAsType(source, R.id.wv_minute, "field 'wvMinute'", WheelView.class);
		target.wvSecond = Utils.findRequiredViewAsType(source, R.id.wv_second, "field 'wvSecond'", WheelView.class);
		target.tvRingtone = Utils.findRequiredViewAsType(source, R.id.tv_ringtone, "field 'tvRingtone'", TextView.class);
		target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tv_menu, "method 'save'");
		saveView = view;
		// DebouncingOnClickListener suppresses rapid repeat taps, so one burst of clicks yields
		// one save request.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.save();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_delete, "method 'delete'");
		deleteView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.delete();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.back();
			}
		});
		view = Utils.findRequiredView(source, R.id.layout_ringtone, "method 'selectRingtone'");
		ringtoneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.selectRingtone();
			}
		});
		view = Utils.findRequiredView(source, R.id.layout_volume, "method 'selectVolume'");
		volumeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.selectVolume();
			}
		});
	}

	@Override
	public void unbind() {
		// The target is captured locally before super.unbind so the fields below can still be
		// cleared through it.
		T target = this.target;
		super.unbind();

		target.wvHour = null;
		target.wvMinute = null;
		target.wvSecond = null;
		target.tvRingtone = null;
		target.tvVolume = null;

		saveView.setOnClickListener(null);
		saveView = null;
		deleteView.setOnClickListener(null);
		deleteView = null;
		backView.setOnClickListener(null);
		backView = null;
		ringtoneView.setOnClickListener(null);
		ringtoneView = null;
		volumeView.setOnClickListener(null);
		volumeView = null;
	}
}
