/*
 * Bottom sheet that lists job names as tappable tags in a flow layout and hands the chosen name to
 * a StringCallback on confirm. Tags exist only after setJobs, which stores the array and
 * pre-selection index and then lets createTags inflate one TextView per name and apply the
 * pre-selection. selectTag is the single place that changes selection: it keeps at most one tag
 * selected, records its text in selectedJob, and enables confirm only once a tag is selected.
 * While shown, the activity window is dimmed to alpha 0.7 until any dismissal restores it.
 */
package com.quarinor.speaker.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.callback2.StringCallback;
import com.quarinor.speaker.views.XcFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class JobPopup {
    /**
     * Static and public, and reassigned from the job_items string array each time a JobPopup is
     * constructed.
     */
    public static String[] jobItems;
    private String[] jobs;
    private List<TextView> tagViews;
    private Activity activity;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private XcFlowLayout flowLayout;
    private TextView cancelView;
    private TextView confirmView;

    private StringCallback listener;
    private int mainColor;

    /**
     * Text of the selected tag; empty until a tag is selected, which is also what confirm reports
     * if pressed before that.
     */
    private String selectedJob = "";
    /**
     * -1 means no pre-selection; setJobs only stores indices inside the array's bounds.
     */
    private int selectedIndex = -1;

    public JobPopup(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        jobItems = this.activity.getResources().getStringArray(R.array.job_items);
        View view = inflater.inflate(R.layout.popup_chose_job, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        cancelView = view.findViewById(R.id.tv_cancle);
        confirmView = view.findViewById(R.id.tv_confirm);
        flowLayout = view.findViewById(R.id.xcf_flowlayout);
        mainColor = activity.getResources().getColor(R.color.main_color);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onResult(selectedJob);
                }
                dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    private void createTags(String[] labels) {
        if (labels != null && labels.length > 0) {
            tagViews = new ArrayList<>();
            for (int i = 0; i < labels.length; i++) {
                // Inflated with flowLayout as parent but not attached, so it gets the flow
                // layout's layout params; addView below attaches it.
                final TextView tagView = (TextView) inflater.inflate(R.layout.view_label_tv, flowLayout, false);
                tagView.setText(labels[i]);
                // Each listener captures its own final tagView, so a tap selects exactly the tag
                // that was touched.
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectTag(tagView);
                    }
                });
                tagViews.add(tagView);
                flowLayout.addView(tagView);
            }
            TextView selectedView = null;
            // With five labels and selectedIndex 2 the third tag starts selected and confirm is
            // enabled; with -1, selectTag(null) greys out and disables confirm until a tag is
            // tapped.
            if (selectedIndex >= 0 && selectedIndex < tagViews.size()) {
                selectedView = tagViews.get(selectedIndex);
            }
            selectTag(selectedView);
        }
    }

    private void selectTag(TextView tagView) {
        if (tagView == null) {
            confirmView.setTextColor(Color.GRAY);
            confirmView.setEnabled(false);
        } else {
            confirmView.setTextColor(mainColor);
            confirmView.setEnabled(true);
            // Clears every tag first so only the tapped one shows as selected.
            for (int i = 0; i < tagViews.size(); i++) {
                tagViews.get(i).setSelected(false);
            }
            tagView.setSelected(true);
            selectedJob = tagView.getText().toString();
        }

    }

    public void setJobs(String[] jobItems, int selectedIndex) {
        jobs = jobItems;
        // An index outside 0..length-1, such as 7 for a five-item array, falls back to -1 instead
        // of failing later.
        if (selectedIndex >= 0 && selectedIndex < jobs.length) {
            this.selectedIndex = selectedIndex;
        } else {
            this.selectedIndex = -1;
        }
        createTags(jobs);
    }

    public void setJobSelectListener(StringCallback listener) {
        this.listener = listener;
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

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

}
