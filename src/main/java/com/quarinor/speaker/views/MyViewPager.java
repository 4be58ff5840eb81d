/*
 * View pager whose swiping can be switched off. While needScroll is true, touch handling and
 * interception both return false, so the pager neither pages nor takes touches from its children.
 * setCurrentItem still changes pages either way.
 */
package com.quarinor.speaker.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
    /**
     * true 说明不能scroll  false可以
     */
    private boolean needScroll = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * needScroll=true说明不需要执行scroll
     */
    public void setNoScroll(boolean needScroll) {
        // Passing true blocks swiping and false restores it. The field starts true, so swiping is
        // off until false is passed.
        this.needScroll = needScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!needScroll) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!needScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
