/*
 * A single shared Filter that accepts an item when MemoActivity.hasMemo returns true for it. apply
 * casts every item to MemoListPresenter, so any other item type throws ClassCastException.
 */
package com.quarinor.speaker.activity.yanry.function;

import com.quarinor.speaker.callback.Filter;
import com.quarinor.speaker.presenter.yanry.function.MemoListPresenter;

final class MemoItemFilter implements Filter {

    private final static MemoItemFilter INSTANCE = new MemoItemFilter();

    private MemoItemFilter() {

    }

    public static Filter getInstance() {

        return INSTANCE;
    }

    @Override
    public boolean apply(Object item) {
        return MemoActivity.hasMemo((MemoListPresenter) item);
    }
}
