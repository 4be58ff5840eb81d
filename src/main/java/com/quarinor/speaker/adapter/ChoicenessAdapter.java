/*
 * Renders each CustumDetailBean as a card with its first question and first answer in curly
 * quotes, plus an add button. The button's label, text color and background follow the item's
 * is_add flag. The stored Context serves only to look up color resources. Taps on the add button
 * are reported through the library's child-click listener.
 */
package com.quarinor.speaker.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.CustumDetailBean;

public class ChoicenessAdapter extends BaseQuickAdapter<CustumDetailBean, BaseViewHolder> {
    private Context context;

    public ChoicenessAdapter(Context context) {
        super(R.layout.item_choiceness);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CustumDetailBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, CustumDetailBean item) {
        // Empty or null lists give empty strings, so the row shows an empty pair of quotes rather
        // than failing.
        helper.setText(R.id.tv_question, "“" + item.getFirstQuestionContent() + "”")
              .setText(R.id.tv_answer, "“" + item.getFirstAnswerContent() + "”")
              .setVisible(R.id.tv_add, true)
              .addOnClickListener(R.id.tv_add);
        // Both branches set the label, color and background, so a recycled row never keeps the
        // previous item's add state.
        if (!item.isIs_add()) {
            helper.setText(R.id.tv_add, R.string.add)
                  .setTextColor(R.id.tv_add, context.getResources().getColor(R.color.color_494949))
                  .setBackgroundRes(R.id.tv_add, R.drawable.shape_bf_white);
        } else {
            helper.setText(R.id.tv_add, R.string.has_added)
                  .setTextColor(R.id.tv_add, context.getResources().getColor(R.color.color_191))
                  .setBackgroundRes(R.id.tv_add, R.drawable.shape_ebeef1_white);

        }


    }
}
