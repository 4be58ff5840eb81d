/*
 * Detects the soft keyboard by comparing the window's visible height on each layout pass with the
 * last stable height, and reports large jumps to the listener. register starts watching and
 * unregister stops it; both use the same listener object, so the pair must go through one
 * observer.
 */
package com.quarinor.speaker.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's visible window height and reports the soft keyboard showing or hiding
 * with its height in pixels.
 */
public class SoftKeyboardObserver {
    private final View rootView;
    private OnSoftKeyboardListener listener;
    /**
     * The last height taken as stable; 0 means nothing has been measured yet, so the first layout
     * only records it.
     */
    private int visibleHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int height = r.height();
            if (visibleHeight == 0) {
                visibleHeight = height;
                return;
            }
            // Example: a baseline of 1920 that drops to 1100 gives a diff of 820, so onShow(820)
            // fires and the baseline becomes 1100. Going back to 1920 gives -820, so onHide(820)
            // fires.
            int diff = visibleHeight - height;
            // A change under 200 px is a bar or insets, not the keyboard.
            if (diff > 200) {
                if (listener != null) {
                    listener.onShow(diff);
                }
                visibleHeight = height;
            } else if (diff < -200) {
                if (listener != null) {
                    listener.onHide(-diff);
                }
                visibleHeight = height;
            }
        }
    };

    public SoftKeyboardObserver(Activity activity) {
        rootView = activity.getWindow().getDecorView();
    }

    public void setListener(OnSoftKeyboardListener listener) {
        this.listener = listener;
    }

    public void register() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void unregister() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public interface OnSoftKeyboardListener {
        void onShow(int keyboardHeight);

        void onHide(int keyboardHeight);
    }
}
