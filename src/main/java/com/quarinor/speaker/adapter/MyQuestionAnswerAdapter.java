/*
 * Lists CustumDetailBean entries with the item_choiceness layout, showing the first question and
 * answer in curly quotes and making the right arrow visible. It registers no child click target
 * and needs no Context.
 */
package com.quarinor.speaker.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.CustumDetailBean;

public class MyQuestionAnswerAdapter extends
        BaseQuickAdapter<CustumDetailBean, BaseViewHolder> {
    public MyQuestionAnswerAdapter() {
        super(R.layout.item_choiceness);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustumDetailBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, CustumDetailBean item) {
        // tv_add gets neither text nor a click target here, so it keeps whatever the layout
        // defines.
        helper.setText(R.id.tv_question, "“" + item.getFirstQuestionContent() + "”")
              .setText(R.id.tv_answer, "“" + item.getFirstAnswerContent() + "”")
              .setVisible(R.id.iv_right_arrow, true);
    }
}
