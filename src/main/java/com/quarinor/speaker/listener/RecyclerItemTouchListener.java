/*
 * Feeds every touch the RecyclerView sees into one GestureDetector, which recognises taps and long
 * presses; the row under the touch point is found and its holder and adapter position are handed
 * to the two abstract methods. Subclasses implement only those two, since the three interface
 * methods are already filled in.
 */
package com.quarinor.speaker.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Watches the touches on a RecyclerView and reports a tap or a long press on a row, with the row's
 * holder, view, position and the touch event. Touches are only watched, never taken.
 */
public abstract class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;

    public RecyclerItemTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // Null when the touch lands outside any row, for example below the last
                        // one; then nothing is reported.
                        View child = findRow(e);
                        if (child != null) {
                            RecyclerView.ViewHolder vh = RecyclerItemTouchListener.this.recyclerView.getChildViewHolder(child);
                            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the
                            // row's adapter change is still pending; it is passed on unchanged.
                            onItemClick(vh, child, vh.getAdapterPosition(), e);
                        }
                        // onInterceptTouchEvent ignores the detector's result, so this value
                        // changes nothing.
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        View child = findRow(e);
                        if (child != null) {
                            RecyclerView.ViewHolder vh = RecyclerItemTouchListener.this.recyclerView.getChildViewHolder(child);
                            onItemLongClick(vh, child, vh.getAdapterPosition(), e);
                        }
                    }
                });
    }

    private View findRow(MotionEvent e) {
        return recyclerView.findChildViewUnder(e.getX(), e.getY());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh, View view, int position, MotionEvent e);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh, View view, int position, MotionEvent e);
}
