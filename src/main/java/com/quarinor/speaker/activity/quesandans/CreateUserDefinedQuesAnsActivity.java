/*
 * Runs a screen that creates or edits one user-defined entry, made of a list of similar questions
 * and a list of answers, each held as CustumBean items in its own adapter. The intent's activity
 * type picks the mode: 0 starts with empty lists, and 1 loads a CustumDetailBean and shows a
 * delete button. Items are added or changed in AddSimilarQuestionActivity under request codes 1 to
 * 4, and onActivityResult folds each result back into the matching adapter. Save and delete go
 * through CustumPresenter. Its success callbacks post a CustumChangeEvent on EventBus (0 create, 1
 * edit, 2 delete) and then close the screen.
 */
package com.quarinor.speaker.activity.quesandans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.quarinor.speaker.R;
import com.quarinor.speaker.event.CustumChangeEvent;
import com.quarinor.speaker.event.CustumDeleteEvent;
import com.quarinor.speaker.adapter.AnswerAdapter;
import com.quarinor.speaker.adapter.QuestionsAdapter;
import com.quarinor.speaker.listener.RecyclerItemTouchListener;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.CustumBean;
import com.quarinor.speaker.bean.CustumDetailBean;
import com.quarinor.speaker.bean.DeleteUnionChoicenessBean;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.util.DensityUtil;
import com.quarinor.speaker.popup.DeletePopup;
import com.quarinor.speaker.presenter.CustumPresenter;
import com.quarinor.speaker.presenter.contract.BaseView;
import com.quarinor.speaker.presenter.contract.QuesAnsCallback;
import com.quarinor.speaker.views.ConfirmDialog;
import com.quarinor.speaker.views.recyclerview.FullyLinearLayoutManager;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewDrawable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateUserDefinedQuesAnsActivity extends BaseActivity implements BaseView {

    /**
     * Intent extra keys written by startCreate/startEdit and read back in initView, so both sides
     * must use these same constants.
     */
    private static final String KEY_CUSTUM_DETAIL_BEAN = "custumDetailBean";
    private static final String KEY_ACTIVITY_TYPE = "activityType";

    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.recyclerView_question)
    RecyclerView questionRecyclerView;
    @BindView(R.id.recyclerView_answer)
    RecyclerView answerRecyclerView;

    @BindView(R.id.tv_add_similar_question)
    TextView tvAddSimilarQuestion;
    @BindView(R.id.tv_add_similar_answer)
    TextView tvAddSimilarAnswer;

    @BindView(R.id.tv_delete)
    TextView mTvDelete;

    private QuestionsAdapter questionsAdapter;
    private AnswerAdapter answerAdapter;

    /**
     * In edit mode this holds the item texts taken from the loaded bean. It stays null in create
     * mode, where onBack checks for empty lists instead of comparing.
     */
    private List<String> questionContents;
    private List<String> answerContents;

    /**
     * 0 means create and 1 means edit. initView treats any non-zero value as edit, but onBack,
     * tv_delete and onRightClick only handle 0 and 1, so any other value makes back, delete and
     * save do nothing.
     */
    private int activityType = 0;

    private CustumPresenter presenter;
    private CustumDetailBean detailBean;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_user_defined_ques_ans);
    }

    @Override
    public void initView() {
        // right button
        setRightText(R.string.save);
        setRightTextColor(R.color.main_color);

        // left button
        setLeftText(R.string.cancel);
        setLeftTextColor(R.color.color_494949);

        questionsAdapter = new QuestionsAdapter();
        questionRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        questionRecyclerView.setAdapter(questionsAdapter);

        answerAdapter = new AnswerAdapter();
        answerRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        answerRecyclerView.setAdapter(answerAdapter);

        initItemListeners();

        initPresenter();

        // A missing extra defaults to 0, so a plain launch without startCreate still opens in
        // create mode.
        activityType = getIntent().getIntExtra(KEY_ACTIVITY_TYPE, 0);

        if (activityType == 0) {
            setTitleText(R.string.create_user_defined_ques_ans);
        } else {
            setTitleText(R.string.edit_user_defined_ques_ans);
            applyShadow(mTvDelete, 16);
            mTvDelete.setVisibility(View.VISIBLE);

            // Edit mode expects the bean passed in by startEdit. The snapshots taken here are the
            // baseline that onBack compares against to decide whether to prompt.
            detailBean = (CustumDetailBean) getIntent().getSerializableExtra(KEY_CUSTUM_DETAIL_BEAN);
            questionContents = detailBean.getQuestionContents(questionContents);
            answerContents = detailBean.getAnswerContents(answerContents);
            questionsAdapter.setNewData(detailBean.getQuestion_list());
            answerAdapter.setNewData(detailBean.getAnswer_list());

            // Loaded lists may already hold three or more items, so the add buttons are set from
            // the loaded data rather than left visible.
            updateAddButtons();
        }
    }

    /**
     * The error callbacks only show the message and leave the screen open with its lists intact,
     * so the user can retry. The success callbacks notify listeners through EventBus before
     * finishing.
     */
    private void initPresenter() {
        presenter = new CustumPresenter(this, new QuesAnsCallback() {
            @Override
            public void onAddError(String id, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onCreateSuccess(CustumDetailBean bean) {
                EventBus.getDefault().post(new CustumChangeEvent(0, bean));
                finish();
            }

            @Override
            public void onEditError(String id, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onEditSuccess() {
                // Copies the current adapter lists into detailBean before posting, so subscribers
                // receive the edited content rather than the lists the screen was opened with.
                detailBean.setQuestion_list(questionsAdapter.getData());
                detailBean.setAnswer_list(answerAdapter.getData());
                EventBus.getDefault().post(new CustumChangeEvent(1, detailBean));
                finish();
            }

            @Override
            public void onDeleteError(String id, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onDeleteSuccess(DeleteUnionChoicenessBean bean) {
                // The change event for a delete carries no bean. The extra CustumDeleteEvent is
                // posted only when the reply is non-null and has a positive cus_sel_id.
                EventBus.getDefault().post(new CustumChangeEvent(2));
                if (bean != null && bean.getCus_sel_id() > 0) {
                    EventBus.getDefault().post(new CustumDeleteEvent(bean.getCus_sel_id()));
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A tap opens AddSimilarQuestionActivity in edit mode with request code 2 (question) or 4
     * (answer) and the item's position. onActivityResult uses that position to replace the item in
     * place. A long press shows a DeletePopup at the touch point that removes the item.
     */
    private void initItemListeners() {
        questionRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(questionRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, View view, int position, MotionEvent e) {
                AddSimilarQuestionActivity.startEdit(CreateUserDefinedQuesAnsActivity.this, 2, 2,
                        ((CustumBean) questionsAdapter.getData().get(position)).getContent(), position);
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh, View view, int position, MotionEvent e) {
                DeletePopup popup = new DeletePopup(CreateUserDefinedQuesAnsActivity.this, v -> {
                    // Removes the index captured when the long press happened, then refreshes the
                    // add buttons because the list may have dropped back to two or fewer items.
                    questionsAdapter.remove(position);
                    updateAddButtons();
                });
                showPopupAtTouch(popup, view, e);
            }
        });
        answerRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(answerRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, View view, int position, MotionEvent e) {
                AddSimilarQuestionActivity.startEdit(CreateUserDefinedQuesAnsActivity.this, 4, 4,
                        ((CustumBean) answerAdapter.getData().get(position)).getContent(), position);
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh, View view, int position, MotionEvent e) {
                DeletePopup popup = new DeletePopup(CreateUserDefinedQuesAnsActivity.this, v -> {
                    answerAdapter.remove(position);
                    updateAddButtons();
                });
                showPopupAtTouch(popup, view, e);
            }
        });
    }

    /**
     * Builds a translucent shadow drawable with a 0.5dp downward offset and a 3dp radius,
     * converted to pixels for this screen's density. It replaces the view's background, so any
     * background set in the layout is lost.
     */
    private void applyShadow(View view, int shadowSide) {
        ShadowProperty shadowProperty = new ShadowProperty()
                .setShadowColor(0x77000000).setShadowDy(DensityUtil.dp2px(this, 0.5f))
                .setShadowRadius(DensityUtil.dp2px(this, 3f)).setShadowSide(shadowSide);
        ShadowViewDrawable shadowViewDrawable = new ShadowViewDrawable(shadowProperty, 0, 0f, 0f);
        ViewCompat.setBackground(view, shadowViewDrawable);
        ViewCompat.setLayerType(view, View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * The content view is measured unconstrained first so its size is known before it is shown.
     * The popup is then placed at the raw touch point and pulled left or up only when it would run
     * past the screen edge. Example: screen width 1080, popup width 300, touch x 900 gives 1080 -
     * 900 = 180 < 300, so x becomes 780.
     */
    private void showPopupAtTouch(DeletePopup popup, View view, MotionEvent e) {
        popup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int screenW = ScreenUtils.getScreenWidth();
        int screenH = ScreenUtils.getScreenHeight();
        int w = popup.getContentView().getMeasuredWidth();
        int h = popup.getContentView().getMeasuredHeight();
        int x = (int) e.getRawX();
        int y = (int) e.getRawY();
        if (screenW - x < w) {
            x = screenW - w;
        }
        if (screenH - y < h) {
            y = screenH - h;
        }
        popup.showAt(view, x, y);
    }

    @Override
    public void onBack() {
        switch (activityType) {
            case 0:
                if (questionsAdapter.getData().size() == 0 && answerAdapter.getData().size() == 0) {
                    finish();
                } else {
                    showGiveUpDialog(R.string.sure_to_giveup_create_ques_ans);
                }
                break;
            case 1:
                if (isContentSame(questionContents, questionsAdapter.getData())
                        && isContentSame(answerContents, answerAdapter.getData())) {
                    finish();
                } else {
                    showGiveUpDialog(R.string.sure_to_giveup_edit_ques_ans);
                }
                break;
        }
    }

    /**
     * Returns false when the baseline is null or empty or the counts differ, so an edit opened
     * with no items always counts as changed. Beans that are null or have empty content are
     * dropped before the second size check. Membership is then checked in both directions with
     * contains, so order is ignored: baseline ["a","b"] against items "b","a" returns true.
     */
    private boolean isContentSame(List<String> contents, List<CustumBean> beans) {
        if (contents == null || beans == null || contents.size() == 0 || contents.size() != beans.size()) {
            return false;
        } else {
            List<String> newContents = new ArrayList<>();
            for (CustumBean bean : beans) {
                if (bean != null && !TextUtils.isEmpty(bean.getContent())) {
                    newContents.add(bean.getContent());
                }
            }
            if (contents.size() != newContents.size()) {
                return false;
            }
            boolean result = true;
            for (String str : contents) {
                if (!newContents.contains(str)) {
                    result = false;
                }
            }
            for (String str : newContents) {
                if (!contents.contains(str)) {
                    result = false;
                }
            }
            return result;
        }
    }

    /**
     * The cancel button gets no listener, so it only closes the dialog. The positive button
     * dismisses it and finishes the screen, discarding unsaved changes.
     */
    private void showGiveUpDialog(int textId) {
        ConfirmDialog confirmDialog = new ConfirmDialog(CreateUserDefinedQuesAnsActivity.this, textId,
                R.string.cancel, null,
                R.string.dialog_positive,
                (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
        confirmDialog.show();
    }

    /**
     * Acts only in edit mode. After confirmation it asks the presenter to delete by cus_sel_id,
     * and the outcome arrives in onDeleteSuccess or onDeleteError.
     */
    @OnClick(R.id.tv_delete)
    public void tv_delete() {
        switch (activityType) {
            case 0:
                break;
            case 1:
                ConfirmDialog confirmDialog = new ConfirmDialog(CreateUserDefinedQuesAnsActivity.this,
                        R.string.sure_to_delete_ques_ans, R.string.cancel, null,
                        R.string.dialog_positive,
                        (dialog, which) -> {
                            dialog.dismiss();
                            presenter.deleteCustum(detailBean.getCus_sel_id());
                        });
                confirmDialog.show();
                break;
        }
    }

    /**
     * Save needs at least one question and then at least one answer. When both are missing, only
     * the question message is shown. The create or edit request is sent with the adapters' current
     * lists.
     */
    @Override
    public void onRightClick(TextView s) {
        super.onRightClick(s);
        boolean isValid = true;

        if (questionsAdapter.getData().size() == 0) {
            ToastUtil.showResString(R.string.please_add_similar_question);
            isValid = false;
        } else if (answerAdapter.getData().size() == 0) {
            ToastUtil.showResString(R.string.please_add_response_content);
            isValid = false;
        }

        if (isValid) {
            switch (activityType) {
                case 0:
                    presenter.createCustum("my_custum", 0, questionsAdapter.getData(), answerAdapter.getData());
                    break;
                case 1:
                    presenter.editCustum(detailBean.getCus_sel_id(), questionsAdapter.getData(), answerAdapter.getData());
                    break;
            }
        }
    }

    /**
     * Implements the BaseView hook by showing a loading dialog with the given text rather than a
     * toast.
     */
    @Override
    public void showMessage(int resId) {
        showLoadingDialog(resId);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Request code 1 (and 3 for answers below) means "append a new item". The mode argument passed
     * matches the request code.
     */
    @OnClick(R.id.tv_add_similar_question)
    public void tv_add_similar_question() {
        AddSimilarQuestionActivity.startCreate(this, 1, 1);
    }

    @OnClick(R.id.tv_add_similar_answer)
    public void tv_add_similar_answer() {
        AddSimilarQuestionActivity.startCreate(this, 3, 3);
    }

    /**
     * Hides each add button once its list holds more than two items and shows it again otherwise.
     * For example, three questions hide the button, and removing one brings it back. This must be
     * called after every adapter change.
     */
    private void updateAddButtons() {
        if (questionsAdapter.getData().size() > 2) {
            tvAddSimilarQuestion.setVisibility(View.GONE);
        } else {
            tvAddSimilarQuestion.setVisibility(View.VISIBLE);
        }

        if (answerAdapter.getData().size() > 2) {
            tvAddSimilarAnswer.setVisibility(View.GONE);
        } else {
            tvAddSimilarAnswer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null result intent is ignored. editPosition defaults to 0 when it is absent, which matters
     * only for the edit codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String content = data.getStringExtra("content");
            int position = data.getIntExtra("editPosition", 0);
            switch (requestCode) {
                // Codes 1 and 3 append the returned text, and only when it is non-empty.
                case 1:
                    if (!TextUtils.isEmpty(content)) {
                        questionsAdapter.addData(new CustumBean(0, content));
                        updateAddButtons();
                    }
                    break;
                // Codes 2 and 4 always remove the edited item, then reinsert the new text at the
                // same index. An empty result therefore leaves the item deleted.
                case 2:
                    questionsAdapter.remove(position);
                    if (!TextUtils.isEmpty(content)) {
                        questionsAdapter.addData(position, new CustumBean(0, content));
                    }
                    updateAddButtons();
                    break;
                case 3:
                    if (!TextUtils.isEmpty(content)) {
                        answerAdapter.addData(new CustumBean(0, content));
                        updateAddButtons();
                    }
                    break;
                case 4:
                    answerAdapter.remove(position);
                    if (!TextUtils.isEmpty(content)) {
                        answerAdapter.addData(position, new CustumBean(0, content));
                    }
                    updateAddButtons();
                    break;
            }
        }
    }

    /**
     * Only type 0 launches the screen; any other value returns without starting anything.
     */
    public static void startCreate(Activity activity, int activityType) {
        switch (activityType) {
            case 0:
                Intent intent = new Intent(activity, CreateUserDefinedQuesAnsActivity.class);
                intent.putExtra(KEY_ACTIVITY_TYPE, activityType);
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * Sends the bean and the type through intent extras. initView reads the bean only when the
     * type is non-zero.
     */
    public static void startEdit(Activity activity, int activityType, CustumDetailBean bean) {
        Intent intent = new Intent(activity, CreateUserDefinedQuesAnsActivity.class);
        intent.putExtra(KEY_CUSTUM_DETAIL_BEAN, bean);
        intent.putExtra(KEY_ACTIVITY_TYPE, activityType);
        activity.startActivity(intent);
    }
}
