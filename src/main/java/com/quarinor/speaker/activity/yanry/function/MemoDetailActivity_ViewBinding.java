/*
 * Fills MemoDetailActivity's content view field and wires the delete button to delete() through a
 * debounced listener. unbind clears both the field and the listener.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class MemoDetailActivity_ViewBinding<T extends MemoDetailActivity> extends BaseActivity_ViewBinding<T> {
	/**
	 * Held only so unbind can detach the delete listener.
	 */
	private View deleteView;

	@UiThread
	public MemoDetailActivity_ViewBinding(final T target, View source) {
		super(target, source);

		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.btn_delete, "method 'delete'");
		deleteView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.delete();
			}
		});
	}

	@Override
	public void unbind() {
		// Captured before super.unbind so tvContent can still be cleared.
		T target = this.target;
		super.unbind();

		target.tvContent = null;

		deleteView.setOnClickListener(null);
		deleteView = null;
	}
}
