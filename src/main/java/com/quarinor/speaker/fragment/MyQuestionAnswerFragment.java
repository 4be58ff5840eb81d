/*
 * Lists the user's own question and answer entries with cursor paging. lastId holds the cus_sel_id
 * of the last loaded row, is -1 before any page loads and is sent with each request. Presenter
 * callbacks fill the list, switch to a hint view, or set the load-more state. CustumChangeEvent
 * keeps the list in sync with edits made elsewhere: type 0 inserts at the top, 1 replaces the row
 * at selectedPosition and 2 removes it. Tapping a row records its position and opens the edit
 * screen.
 */
package com.quarinor.speaker.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.event.CustumChangeEvent;
import com.quarinor.speaker.activity.quesandans.CreateUserDefinedQuesAnsActivity;
import com.quarinor.speaker.adapter.MyQuestionAnswerAdapter;
import com.quarinor.speaker.base.BaseFragment;
import com.quarinor.speaker.bean.QuesAndAnsBean;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.presenter.contract.BaseView;
import com.quarinor.speaker.presenter.contract.QuesAnsCallback;
import com.quarinor.speaker.presenter.CustumPresenter;
import com.quarinor.speaker.views.DefaultExceptionView;
import com.quarinor.speaker.views.recyclerview.CustomLoadMoreView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyQuestionAnswerFragment extends BaseFragment implements BaseView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.dev_load_failed)
    DefaultExceptionView devLoadFailed;

    /**
     * -1 marks that no page has loaded, and the callbacks use it to treat a response as the first
     * page.
     */
    private long lastId = -1;
    /**
     * Row last tapped, -1 until then. Event types 1 and 2 act on this position.
     */
    private int selectedPosition = -1;

    private MyQuestionAnswerAdapter adapter;
    private CustumPresenter presenter;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_recycler_view, null);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        EventBus.getDefault().register(this);
        adapter = new MyQuestionAnswerAdapter();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            selectedPosition = position;
            CreateUserDefinedQuesAnsActivity.startEdit(getActivity(),
                    1, this.adapter.getData().get(position));
        });
        // Load-more passes false as the first argument and the id of the last row loaded.
        adapter.setOnLoadMoreListener(() -> {
            presenter.getMyQuesAnsList(false, lastId);
        }, mRecyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        initPresenter();
        presenter.getMyQuesAnsList(true, lastId);
    }

    private void initPresenter() {
        presenter = new CustumPresenter(this, new QuesAnsCallback() {
            @Override
            public void onListFailed(String errorCode, String errorMsg) {
                ToastUtil.show(errorMsg);
                // lastId still -1 means the first load failed, so the list is hidden for the hint
                // view. Later failures only mark the load-more footer.
                if (-1 == lastId) {
                    mRecyclerView.setVisibility(View.GONE);
                    devLoadFailed.setVisibility(View.VISIBLE);
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onListSuccess(QuesAndAnsBean choicenessBean) {
                if (null == choicenessBean) {
                    // A null response is handled as a failure with a fixed server-error message.
                    onListFailed("0", "服务器异常，请稍后再试");
                } else {
                    if (-1 == lastId) {
                        // The two hints differ on purpose: dev_none_content retries only when the
                        // load-failed hint is showing, while the no-content hint ignores taps.
                        if (null == choicenessBean.getData()) {
                            mRecyclerView.setVisibility(View.GONE);
                            devLoadFailed.setVisibility(View.VISIBLE);
                            devLoadFailed.setTvHint(getString(R.string.load_music_failed_hint));
                        } else if (0 == choicenessBean.getData().size()) {
                            mRecyclerView.setVisibility(View.GONE);
                            devLoadFailed.setVisibility(View.VISIBLE);
                            devLoadFailed.setTvHint(getString(R.string.has_no_ques_ans));
                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            devLoadFailed.setVisibility(View.GONE);
                            adapter.setNewData(choicenessBean.getData());
                            // This branch is reached only with a non-empty list, so the last row
                            // exists. Example: rows ending with cus_sel_id 57 make the next
                            // load-more send 57.
                            lastId = adapter.getData().get(adapter.getData().size() - 1).getCus_sel_id();
                            if (1 == choicenessBean.getHas_next_page()) {
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    } else {
                        // lastId is left unchanged here, so a retried load-more sends the same
                        // cursor.
                        if (null == choicenessBean.getData()) {
                            adapter.loadMoreFail();
                            return;
                        }
                        adapter.addData(choicenessBean.getData());
                        // If the page was empty, the last row is still the previous one and the
                        // cursor stays put.
                        lastId = adapter.getData().get(adapter.getData().size() - 1).getCus_sel_id();
                        if (1 == choicenessBean.getHas_next_page()) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleUserQandAEvent(CustumChangeEvent event) {
        switch (event.getType()) {
            case 0:
                // The new entry goes on top and is scrolled into view. If the list was hidden
                // behind the hint view, it is shown again.
                adapter.addData(0, event.getBean());
                mRecyclerView.scrollToPosition(0);
                if (View.VISIBLE != mRecyclerView.getVisibility()) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    devLoadFailed.setVisibility(View.GONE);
                }
                break;
            case 1:
                // Replaces the edited row in place and redraws only that row.
                adapter.getData().set(selectedPosition, event.getBean());
                adapter.notifyItemChanged(selectedPosition);
                break;
            case 2:
                // After removal, an empty list switches to the no-content hint.
                adapter.remove(selectedPosition);
                if (0 == adapter.getData().size()) {
                    mRecyclerView.setVisibility(View.GONE);
                    devLoadFailed.setVisibility(View.VISIBLE);
                    devLoadFailed.setTvHint(getString(R.string.has_no_ques_ans));
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.dev_load_failed)
    public void dev_none_content() {
        String tips = devLoadFailed.getTvHint();
        // Returns early unless the load-failed hint is showing, including when the hint is null.
        // Resetting lastId to -1 makes the response refill the list as a first page.
        if (null == tips || !tips.equals(getString(R.string.load_music_failed_hint))) return;
        lastId = -1;
        presenter.getMyQuesAnsList(true, lastId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initListeners, so no events reach a fragment whose views
        // are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showError(int errorId) {
        ToastUtil.showResString(errorId);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }
}
