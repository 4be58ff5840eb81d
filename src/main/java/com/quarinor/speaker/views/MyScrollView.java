/*
 * ScrollView that notifies a listener once scrolling has stopped, meaning the finger is up and the
 * fling scroller is finished. It puts its own OverScroller into ScrollView's private mScroller
 * field through reflection so that it can read isFinished. The check runs when a touch ends and on
 * every computeScroll pass, so the listener may be called more than once while the view is idle.
 */
package com.quarinor.speaker.views;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.OverScroller;
import android.widget.ScrollView;

import java.lang.reflect.Field;

public class MyScrollView extends ScrollView {

    private OverScroller scroller;

    private boolean touching = false;

    private ScrollCompleteListener scrollCompleteListener;

    public interface ScrollCompleteListener {
        void onScrollComplete();
    }

    public MyScrollView(Context context) {
        super(context);
        setMyScroller(context);
    }

    /**
     * If the field lookup or assignment fails, the exception is swallowed and the field keeps
     * ScrollView's own scroller.
     */
    private void setMyScroller(Context context) {
        scroller = new OverScroller(context);
        try {
            Field field = ScrollView.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
        }
    }

    private void notifyIfScrollComplete() {
        if (scroller.isFinished() && !touching && scrollCompleteListener != null) {
            scrollCompleteListener.onScrollComplete();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The superclass handles the event first; the touching flag only tracks whether a finger
        // is down.
        boolean res = super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing the finger without a fling finishes the scroll immediately, so the
                // check runs here too.
                touching = false;
                notifyIfScrollComplete();
                break;
        }
        return res;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScroll runs on each animation frame, so it catches the moment a fling ends.
        notifyIfScrollComplete();
    }

    public void setScrollCompleteListener(ScrollCompleteListener listener) {
        this.scrollCompleteListener = listener;
    }
}
