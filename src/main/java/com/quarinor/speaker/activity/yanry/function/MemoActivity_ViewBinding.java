/*
 * Fills MemoActivity's request layout, refresh layout and recycler fields by id when constructed.
 * unbind clears them after the base class unbinds.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.refresh.RefreshLayout;
import com.quarinor.speaker.views.widget.RequestLayout;

public class MemoActivity_ViewBinding<T extends MemoActivity> extends BaseActivity_ViewBinding<T> {

	@UiThread
	public MemoActivity_ViewBinding(final T target, View source) {
		super(target, source);

		target.requestLayout = Utils.findRequiredViewAsType(source, R.id.request, "field 'requestLayout'", RequestLayout.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", RefreshLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		// Captured before super.unbind so the three fields can still be nulled.
		T target = this.target;
		super.unbind();

		target.requestLayout = null;
		target.refreshLayout = null;
		target.recyclerView = null;
	}
}
