/*
 * A focusable PopupWindow that wraps the popup_delete layout at its natural size. The constructor
 * wires the delete label, and the caller places the window with showAt.
 */
package com.quarinor.speaker.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quarinor.speaker.R;

/**
 * A small "Delete" bubble shown where an item was long-pressed. Tapping it closes the bubble and
 * runs the listener; tapping elsewhere just closes it.
 */
public class DeletePopup extends PopupWindow {

    public DeletePopup(Context context, final View.OnClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_delete, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background keeps the layout's own look; together with outside-touchable it
        // lets a tap outside the bubble dismiss the window.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bubble is closed before the listener runs, so it is gone whatever the
                // listener does next.
                dismiss();
                listener.onClick(v);
            }
        });
    }

    /**
     * Shows the bubble with its top left corner at the given screen position.
     */
    public void showAt(View anchor, int x, int y) {
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
