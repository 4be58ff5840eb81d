/*
 * Bottom sheet offering camera, album or cancel: the first two close the sheet and then call the
 * matching StartStopListener method, while cancel only closes it. show dims the activity window to
 * alpha 0.7, and the dismiss listener sets it back to 1.0 whenever the sheet closes.
 */
package com.quarinor.speaker.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.callback2.StartStopListener;

public class PhotoPopup {
    private Activity activity;
    private PopupWindow popupWindow;

    /**
     * The listener's onTakePhoto runs for the camera and onPickFromAlbum for the album. It may be
     * null.
     */
    public PhotoPopup(Activity activity, final StartStopListener listener) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_get_photo, null);
        TextView takePhotoView = view.findViewById(R.id.tv_take_photo);
        TextView albumView = view.findViewById(R.id.tv_get_photo_from_album);
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        takePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is closed first, so it is already dismissed when the listener's action
                // starts.
                dismiss();
                if (listener != null) {
                    listener.onTakePhoto();
                }
            }
        });
        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onPickFromAlbum();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Fires on every way of closing, including outside touches and the back key, so the dim
        // from show is undone each time.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    public void show(View anchor) {
        setBackgroundAlpha(0.7f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置弹窗出入动画
        popupWindow.setAnimationStyle(R.style.PopupBottomAnimation);
        // 设置好参数之后再show
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Public, so callers can also change the alpha directly; it affects the whole activity window,
     * not a separate dim layer.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
