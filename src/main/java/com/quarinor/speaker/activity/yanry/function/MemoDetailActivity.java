/*
 * Shows the note that the registry's MemoListPresenter has selected: the creation time as title
 * and the message as body. Delete opens a confirmation dialog, and its positive button calls
 * confirmDelete. That method asks the same presenter to delete the selected note, passing this
 * activity.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.presenter.yanry.function.MemoListPresenter;
import com.quarinor.speaker.views.CommonDialog;
import com.altemex.lib.time.bean.NoteInfo;

public class MemoDetailActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_function_memo_detail);
    }

    @Override
    public void initView() {
        // A note must already be selected in the shared presenter before this screen starts; it is
        // dereferenced at once.
        NoteInfo noteInfo = InstanceRegistry.getInstance(MemoListPresenter.class).getSelectedNote();
        setTitleText(noteInfo.getCreateTime());
        tvContent.setText(noteInfo.getMsg());
    }

    @OnClick(R.id.btn_delete)
    void delete() {
        // 删除事项确认
        new CommonDialog.Builder(this).setMessage(R.string.delete_memo_confirm).setNegativeText(R.string.dialog_negative).setPositiveText(R.string
                .delete).setPositiveClickListener(this::confirmDelete).create().show();
    }

    /**
     * The View parameter fits the dialog's click listener shape; it is not used.
     */
    void confirmDelete(View view) {
        InstanceRegistry.getInstance(MemoListPresenter.class).deleteSelectedNote(this);
    }

}
