/*
 * Callbacks that ViewHolder.obtain uses to pick a row's view type, veto reuse and build its view.
 */
package com.quarinor.speaker.model.common.adapter;

import android.view.View;

public interface ViewHolderSource {
    int getLayoutId(int viewType);

    boolean canReuse(ViewHolder holder, int position);

    View createView(int viewType);

    int getItemViewType(int position);
}
