/*
 * Shows a full-width text banner at the top of the anchor's window and closes it on its own after
 * delayMillis, 3000 ms. The constructor inflates the layout and builds the popup and the Handler
 * once; setContent changes the text, and showAt displays the banner and queues the timed close on
 * that Handler.
 */
package com.quarinor.speaker.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarinor.speaker.R;

public class ChangeSpeakerPopUp {
    private PopupWindow popupWindow;
    private Context context;
    /**
     * Milliseconds between a showAt call and the automatic close that call queues.
     */
    private int delayMillis = 3000;
    private TextView contentText;

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that created
     * this object, which must have one.
     */
    private Handler handler;

    public ChangeSpeakerPopUp(Context context) {
        this.context = context;
        initView();
    }

    public void setContent(String content) {
        // Does nothing when the inflated layout lacks a tv_toast_content view.
        if (contentText != null) {
            contentText.setText(content);
        }
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_change_device, null);
        contentText = view.findViewById(R.id.tv_toast_content);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // A background drawable, here fully transparent, is what lets the popup react to outside
        // touches on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        handler = new Handler();
    }

    public void showAt(View anchorView) {
        if (anchorView != null) {
            // Not focusable, so the banner leaves key input with the window beneath it.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupTopAnimation);

            popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);

            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissDelayed();
                }
            }, delayMillis);

        }
    }


    final void dismissDelayed() {
        popupWindow.dismiss();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

}
