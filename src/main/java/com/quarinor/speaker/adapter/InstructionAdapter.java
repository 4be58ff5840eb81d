/*
 * Shows a list of Introduction entries, each in an IntroductionHolder. It opens
 * UpdateDetailActivity for whichever entry a holder reports as selected.
 */
package com.quarinor.speaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarinor.speaker.R;
import com.quarinor.speaker.activity.UpdateDetailActivity;
import com.quarinor.speaker.adapter.holder.IntroductionHolder;
import com.quarinor.speaker.bean.Introduction;

import java.util.List;

/**
 * 首页更多 使用说明界面，更新日志
 */

public class InstructionAdapter extends RecyclerView.Adapter {
    List<Introduction> introductions;
    Context context;

    public InstructionAdapter(Context context, List<Introduction> introductions) {
        this.introductions = introductions;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_instruction_item, parent, false);
        // The holder passes the chosen Introduction to this callback, so opening the detail screen
        // needs no adapter position.
        return new IntroductionHolder(v, new IntroductionHolder.IntroductionClickListener() {
            @Override
            public void onItemSelected(Introduction introduction) {
                UpdateDetailActivity.start(context, introduction);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IntroductionHolder introductionHolder = (IntroductionHolder) holder;
        introductionHolder.bind(introductions.get(position));
    }


    @Override
    public int getItemCount() {
        // The constructor's list is stored without copying and must be non-null; later changes to
        // it need a notify from the caller.
        return introductions.size();
    }

}
