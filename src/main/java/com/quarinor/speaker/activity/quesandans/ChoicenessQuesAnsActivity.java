/*
 * Shows the question and answer lists of a CustumDetailBean passed in by start, and lets the user
 * add that entry. The add button's label holds the state: it reads has_added when the bean is
 * already added, and a click calls presenter.addChoiceness only while the label equals the add
 * string. On success the label, color and background change, and RefreshCustumListEvent and
 * CustumChangeEvent are posted on the default EventBus.
 */
package com.quarinor.speaker.activity.quesandans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.event.RefreshCustumListEvent;
import com.quarinor.speaker.event.CustumChangeEvent;
import com.quarinor.speaker.adapter.AnswerAdapter;
import com.quarinor.speaker.adapter.QuestionsAdapter;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.CustumDetailBean;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.presenter.contract.BaseView;
import com.quarinor.speaker.presenter.contract.QuesAnsCallback;
import com.quarinor.speaker.presenter.CustumPresenter;
import com.quarinor.speaker.views.recyclerview.FullyLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;

public class ChoicenessQuesAnsActivity extends BaseActivity implements BaseView {

    @BindView(R.id.recyclerView_question)
    RecyclerView questionRecyclerView;
    @BindView(R.id.recyclerView_answer)
    RecyclerView answerRecyclerView;
    @BindView(R.id.tv_add)
    TextView mTvAdd;

    private QuestionsAdapter questionAdapter;
    private AnswerAdapter answerAdapter;
    private CustumPresenter presenter;
    private CustumDetailBean custumDetail;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choiceness_ques_ans);
    }

    @Override
    public void initView() {
        setTitleText(R.string.choiceness);
        questionAdapter = new QuestionsAdapter(true);
        questionRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        questionRecyclerView.setAdapter(questionAdapter);
        answerAdapter = new AnswerAdapter(true);
        answerRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        answerRecyclerView.setAdapter(answerAdapter);
        // The presenter is created before the bean is read, so it exists by the time the add
        // button can be clicked.
        initPresenter();
        // Launching without this extra leaves custumDetail null, and the next line then throws
        // NullPointerException; each list is only added when it is non-null.
        custumDetail = (CustumDetailBean) getIntent().getSerializableExtra("custumDetailBean");
        if (custumDetail.getQuestion_list() != null) {
            questionAdapter.addData(custumDetail.getQuestion_list());
        }
        if (custumDetail.getAnswer_list() != null) {
            answerAdapter.addData(custumDetail.getAnswer_list());
        }
        if (custumDetail.isIs_add()) {
            mTvAdd.setText(R.string.has_added);
            mTvAdd.setTextColor(getResources()
                    .getColor(R.color.color_bfbfbf));
        } else {
            mTvAdd.setText(R.string.add);
            mTvAdd.setTextColor(getResources()
                    .getColor(R.color.color_494949));
        }
    }

    private void initPresenter() {
        presenter = new CustumPresenter(this, new QuesAnsCallback() {
            @Override
            public void onAddChoicenessSuccess(CustumDetailBean bean) {
                mTvAdd.setText(R.string.has_added);
                mTvAdd.setTextColor(getResources()
                        .getColor(R.color.color_bfbfbf));
                mTvAdd.setBackground(getResources().getDrawable((R.drawable.shape_bf_white)));
                EventBus.getDefault().post(new RefreshCustumListEvent());
                // Carries the bean returned by the request, not the one this screen was started
                // with.
                EventBus.getDefault().post(new CustumChangeEvent(0, bean));
            }

            @Override
            public void onAddChoicenessFail(String code, String msg) {
                // The label stays add on failure, so another click retries the request.
                ToastUtil.show(msg);
            }
        });
    }

    public static void start(Activity activity, CustumDetailBean custumDetailBean) {
        Intent intent = new Intent(activity, ChoicenessQuesAnsActivity.class);
        intent.putExtra("custumDetailBean", custumDetailBean);
        activity.startActivity(intent);
    }

    @OnClick(R.id.tv_add)
    public void tv_add() {
        // Because the localized label is compared, a click after success, or on an entry that was
        // already added, does nothing.
        if (getString(R.string.add).equals(mTvAdd.getText().toString())) {
            presenter.addChoiceness(custumDetail.getCus_sel_id());
        }
    }

    @Override
    public void showMessage(int msgRes) {
        showLoadingDialog(msgRes);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }
}
