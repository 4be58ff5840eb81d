/*
 * Turns on auto-measure so the RecyclerView is sized by its items, and reports no vertical
 * scrolling, so vertical drags go to the enclosing scroll container.
 */
package com.quarinor.speaker.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for a RecyclerView placed inside a scrolling screen: the list is
 * measured with all its items (wrap_content) and leaves vertical scrolling to the screen.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
