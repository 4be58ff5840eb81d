/*
 * Gives the adapter library's LoadMoreView the footer layout and the ids of its loading, failed
 * and ended views, which the library switches between by load state; all three ids must exist in
 * view_load_more.
 */
package com.quarinor.speaker.views.recyclerview;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.quarinor.speaker.R;

/**
 * The app's footer for paged lists: a loading row, a "tap to retry" row after a failed page, and
 * a "no more" row after the last page.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
