/*
 * Binds each CustumBean to one row of the item_user_question_or_answer layout, with its content as
 * text and the text view as a child click target. The binding is the same as AnswerAdapter's.
 * convert hands the work to bindItem, and an optional flag clears the text view's drawables.
 */
package com.quarinor.speaker.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.CustumBean;

public class QuestionsAdapter extends BaseQuickAdapter<CustumBean, BaseViewHolder> {
    /**
     * Stays false unless the one-argument constructor sets it, which keeps the layout's icons.
     */
    private boolean clearDrawables;

    public QuestionsAdapter() {
        super(R.layout.item_user_question_or_answer);
    }

    public QuestionsAdapter(boolean clearDrawables) {
        super(R.layout.item_user_question_or_answer);
        this.clearDrawables = clearDrawables;
    }

    @Override
    protected void convert(BaseViewHolder helper, CustumBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, CustumBean item) {
        helper.setText(R.id.textView, item.getContent()).addOnClickListener(R.id.textView);
        if (clearDrawables) {
            TextView textView = helper.getView(R.id.textView);
            // Runs on every bind while the flag is set, so no row shows the layout's icons.
            textView.setCompoundDrawables(null, null, null, null);
        }
    }
}
