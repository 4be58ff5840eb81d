/*
 * A ViewPager that keeps at most one listener of its own OnPageChangeListener type in a field.
 * Setting a new one removes the old one from the pager's listener list before adding the new one.
 * Listeners added directly through addOnPageChangeListener are left alone.
 */
package com.quarinor.speaker.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the tabbed reminder screen. It reports page changes to one listener of its own type,
 * which TabPagerAdapter implements next to the plain ViewPager one. Like any ViewPager it still
 * builds one page on each side of the shown one in advance.
 */
public class LazyViewPager extends ViewPager {

    /**
     * The ViewPager page callbacks, as LazyViewPager's own listener type.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    private OnPageChangeListener pageChangeListener;

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the listener set before, if any.
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Without this removal each call would add one more listener, and every earlier listener
        // would keep getting page events; passing null just clears the slot.
        if (pageChangeListener != null) {
            removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            addOnPageChangeListener(listener);
        }
    }
}
