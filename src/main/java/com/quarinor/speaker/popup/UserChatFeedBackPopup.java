/*
 * Small centred popup that asks the user to rate one logged chat answer and sends the rating as
 * soon as a radio button is checked. show stores the log id and places the popup above the tab
 * bar. The RadioGroup listener turns the checked button into a sendFeedback call, which shows a
 * loading dialog and calls AltemexManager.getInstance().sendChatFeedback; on either result it
 * hides the dialog, closes the popup and shows a toast.
 */
package com.quarinor.speaker.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.quarinor.speaker.R;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.util.DensityUtil;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.views.LoadingDialog;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;

public class UserChatFeedBackPopup {

    private final static String TAG = UserChatFeedBackPopup.class.getSimpleName();

    private PopupWindow popupWindow;

    private int width;
    private int height;

    private int tabHeight;

    private View contentView;
    private RadioGroup feedbackGroup;


    /**
     * Empty until show sets it; the radio listener reads this field at check time, so a rating
     * goes out with the id from the latest show.
     */
    private String logId = "";

    private Context context;

    private LoadingDialog loadingDialog;

    public UserChatFeedBackPopup(Context context) {
        this.context = context;
        // Fixed popup size: 185 and 275 passed through DensityUtil.dp2px give the height and width
        // used when the popup is built.
        height = DensityUtil.dp2px(this.context, 185.0f);
        width = DensityUtil.dp2px(this.context, 275.0f);
        // Used as the bottom offset in show, so the popup sits this many pixels above the window's
        // bottom edge.
        tabHeight = this.context.getResources().getDimensionPixelSize(R.dimen.main_tab_height);

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_user_feedback, null);
        feedbackGroup = (RadioGroup) contentView
                .findViewById(R.id.feedback_user_rg);
        feedbackGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Button 1 sends isCorrect true with feedback "1", button 2 sends false with "2";
                // any other id sends nothing.
                switch (checkedId) {
                    case R.id.feedback_user_rb_1:
                        sendFeedback(true, logId, "1");
                        break;
                    case R.id.feedback_user_rb_2:
                        sendFeedback(false, logId, "2");
                        break;
                    default:
                        break;
                }
            }
        });
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    private void sendFeedback(boolean isCorrect, String logId, String feedback) {
        LogUtil.log(TAG, "feedBack isCorrect = " + isCorrect + " logId = " + logId + " feedback = " + feedback);
        showLoading();
        // One callback handles both outcomes, and each path hides the loading dialog and closes
        // the popup.
        AltemexManager.getInstance().sendChatFeedback(isCorrect, logId, feedback, new HttpResultCallback<BsResponse>() {
            @Override
            public void handleSuccess(int code, BsResponse data) {
                LogUtil.log(TAG, "onSuccess");
                hideLoading();
                // Both 200 and 0 count as success; any other code, such as 500, shows the failure
                // text with 500 appended.
                if (code == 200 || code == 0) {
                    Toast.makeText(context, "反馈成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "反馈失败:" + code, Toast.LENGTH_SHORT).show();
                }
                dismiss();
            }

            @Override
            public void showError(int status) {
                hideLoading();
                dismiss();
                Toast.makeText(context, "反馈失败:" + status, Toast.LENGTH_SHORT).show();
            }

        });
    }

    private void showLoading() {
        // Created on first use and reused for later requests.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, 0);
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Asks for a rating of the answer logged as logId, above the main screen's tab bar.
     */
    public void show(View anchor, String logId) {
        this.logId = logId;
        // With Gravity.BOTTOM the y offset is measured up from the bottom edge, so tabHeight lifts
        // the popup clear of the tab bar.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, tabHeight);
        setBackgroundAlpha(0.5f);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void setBackgroundAlpha(float alpha) {
    }
}
