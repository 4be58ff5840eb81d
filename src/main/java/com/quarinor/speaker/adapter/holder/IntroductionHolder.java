/*
 * Holds one row of the update-introduction list. The constructor caches the title and time views
 * and keeps the click listener. bind fills the views from an Introduction and routes row clicks to
 * the listener's onItemSelected.
 */
package com.quarinor.speaker.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.Introduction;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IntroductionHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private TextView timeView;

    private IntroductionClickListener listener;

    public IntroductionHolder(final View itemView, IntroductionClickListener listener) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_update_title);
        timeView = itemView.findViewById(R.id.tv_update_time);
        this.listener = listener;
    }

    /**
     * 绑定数据.
     *
     * @param introduction 升级信息
     */
    public void bind(final Introduction introduction) {
        if (introduction != null) {
            // The publish time is passed to Date as milliseconds since the epoch and shown as
            // month and day only, in the device's default time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
            String format = formatter.format(new Date(introduction.getIntroduction_publish_time()));
            titleView.setText(introduction.getIntroduction_title());
            timeView.setText(format);

            // Each bind attaches a new listener that captures this introduction, replacing the one
            // from whatever item this recycled view showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    onItemClick(introduction, v);
                }
            });
        } else {
            // A null introduction blanks both texts but leaves any click listener from an earlier
            // bind attached.
            titleView.setText(null);
            timeView.setText(null);
        }
    }

    private void onItemClick(final Introduction introduction, final View v) {
        // listener is not null-checked, so a holder built with a null listener throws
        // NullPointerException on the first click.
        listener.onItemSelected(introduction);
    }

    public interface IntroductionClickListener {
        void onItemSelected(Introduction introduction);
    }
}
