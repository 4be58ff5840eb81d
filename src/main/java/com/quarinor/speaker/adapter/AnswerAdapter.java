/*
 * Binds each CustumBean to one row of the item_user_question_or_answer layout. The row shows the
 * bean's content and registers the text view as a child click target. The library calls convert
 * for every row, and convert hands the work to bindItem. An optional constructor flag strips the
 * icons drawn around the text.
 */
package com.quarinor.speaker.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.CustumBean;

public class AnswerAdapter extends BaseQuickAdapter<CustumBean, BaseViewHolder> {
    /**
     * Defaults to false, so the no-argument constructor leaves the layout's drawables as they are.
     */
    private boolean clearDrawables;

    public AnswerAdapter() {
        super(R.layout.item_user_question_or_answer);
    }

    public AnswerAdapter(boolean clearDrawables) {
        super(R.layout.item_user_question_or_answer);
        this.clearDrawables = clearDrawables;
    }

    @Override
    protected void convert(BaseViewHolder helper, CustumBean item) {
        bindItem(helper, item);
    }

    /**
     * Overridable, so a subclass can change how a row is bound while convert keeps calling it.
     */
    protected void bindItem(BaseViewHolder helper, CustumBean item) {
        helper.setText(R.id.textView, item.getContent()).addOnClickListener(R.id.textView);
        if (clearDrawables) {
            TextView textView = helper.getView(R.id.textView);
            // Passing null for all four sides removes any start, top, end or bottom icon the
            // layout supplied.
            textView.setCompoundDrawables(null, null, null, null);
        }
    }
}
