/*
 * Shows a paged list of choiceness entries in a RecyclerView, fed by CustumPresenter, and turns
 * its callbacks into list content, a failure view or load-more states. initListeners wires the
 * adapter, registers on EventBus, builds the presenter and requests page 1. pageNo is shared by
 * the request calls and the callbacks, both as the page to ask for and as the flag that tells a
 * first load from a load-more. Adding an entry goes through the presenter, and on success two
 * events are posted: this fragment handles ChoicenessAddEvent to mark the tapped row, and
 * MyQuestionAnswerFragment handles CustumChangeEvent type 0. A CustumDeleteEvent clears the mark
 * on the matching row.
 */
package com.quarinor.speaker.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.event.ChoicenessAddEvent;
import com.quarinor.speaker.event.CustumDeleteEvent;
import com.quarinor.speaker.event.CustumChangeEvent;
import com.quarinor.speaker.activity.quesandans.ChoicenessQuesAnsActivity;
import com.quarinor.speaker.adapter.ChoicenessAdapter;
import com.quarinor.speaker.base.BaseFragment;
import com.quarinor.speaker.bean.CustumDetailBean;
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

public class ChoicenessFragment extends BaseFragment implements BaseView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.dev_load_failed)
    DefaultExceptionView devLoadFailed;

    /**
     * Page to request next, starting at 1. It only advances after a page arrives with
     * has_next_page 1, so a failed load retries the same page number.
     */
    private int pageNo = 1;
    private ChoicenessAdapter adapter;
    private CustumPresenter presenter;
    /**
     * Adapter position of the row last tapped or last sent for adding, -1 until then.
     * AddChoicenessEvent marks whichever row this points to when the event arrives.
     */
    private int selectedPosition = -1;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_recycler_view, null);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Must precede any post of ChoicenessAddEvent from the presenter callback, and is paired
        // with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        adapter = new ChoicenessAdapter(getActivity());
        // Child-view taps only request an add for rows not yet added, so an added row never
        // triggers a second add request.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!this.adapter.getData().get(position).isIs_add()) {
                selectedPosition = position;
                presenter.addChoiceness(this.adapter.getData().get(position).getCus_sel_id());
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            selectedPosition = position;
            ChoicenessQuesAnsActivity.start(getActivity(), this.adapter.getData().get(position));
        });
        // Load-more passes false as the first argument, unlike the initial and retry calls, and
        // sends the current pageNo.
        adapter.setOnLoadMoreListener(() -> {
            presenter.getChoicenessList(false, pageNo);
        }, mRecyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        // The presenter is built only after the adapter and RecyclerView are ready, because its
        // callbacks update them directly.
        initPresenter();
        presenter.getChoicenessList(true, pageNo);
    }

    private void initPresenter() {
        presenter = new CustumPresenter(this, new QuesAnsCallback() {

            @Override
            public void onListFailed(String errorCode, String errorMsg) {
                ToastUtil.show(errorMsg);
                // pageNo still 1 means the first page failed, so the whole list is swapped for the
                // tappable failure view. On later pages only the load-more footer shows failure,
                // and loaded rows stay.
                if (1 == pageNo) {
                    mRecyclerView.setVisibility(View.GONE);
                    devLoadFailed.setVisibility(View.VISIBLE);
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onListSuccess(QuesAndAnsBean choicenessBean) {
                // A null response is handled as a failure with an empty message.
                if (null == choicenessBean) {
                    onListFailed("0", "");
                } else {
                    if (1 == pageNo) {
                        // A null or empty first page both show the failure view instead of an
                        // empty list.
                        if (null == choicenessBean.getData()) {
                            mRecyclerView.setVisibility(View.GONE);
                            devLoadFailed.setVisibility(View.VISIBLE);
                        } else if (0 == choicenessBean.getData().size()) {
                            mRecyclerView.setVisibility(View.GONE);
                            devLoadFailed.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            devLoadFailed.setVisibility(View.GONE);
                            // setNewData replaces all rows. Example: page 1 with has_next_page 1
                            // sets pageNo to 2, and the next scroll asks for page 2; any other
                            // has_next_page value ends paging.
                            adapter.setNewData(choicenessBean.getData());
                            if (1 == choicenessBean.getHas_next_page()) {
                                pageNo++;
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    } else {
                        // Null data on a later page marks load-more as failed without touching
                        // pageNo, so the retry asks for the same page again.
                        if (null == choicenessBean.getData()) {
                            adapter.loadMoreFail();
                            return;
                        }
                        adapter.addData(choicenessBean.getData());
                        if (1 == choicenessBean.getHas_next_page()) {
                            pageNo++;
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                }
            }

            @Override
            public void onAddChoicenessFail(String errorCode, String errorMsg) {
                ToastUtil.show(errorMsg);
            }

            @Override
            public void onAddChoicenessSuccess(CustumDetailBean bean) {
                // Posted on success only. This fragment receives the first event itself, and the
                // second carries the new bean with type 0.
                EventBus.getDefault().post(new ChoicenessAddEvent());
                EventBus.getDefault().post(new CustumChangeEvent(0, bean));
            }
        });
    }

    /**
     * Runs on the main thread and flags the row at selectedPosition as added, then redraws only
     * that row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AddChoicenessEvent(ChoicenessAddEvent event) {
        adapter.getData().get(selectedPosition).setIs_add(true);
        adapter.notifyItemChanged(selectedPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DeleteUnionChoicenessEvent(CustumDeleteEvent event) {
        // Nothing to do when the list is empty or the event carries id 0.
        if (adapter.getData().size() <= 0 || event.getCusSelId() == 0) {
            return;
        }
        int choicenessPostion = 0;
        boolean isCorrespond = false;    // 判断是否有相对应的精选问答
        // Finds the first non-null row whose cus_sel_id equals the event's. For example, id 42 at
        // index 3 stops the scan at 3 and clears that row's added flag. With no match, nothing
        // changes.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (null != adapter.getData().get(i)) {
                if (event.getCusSelId() == adapter.getData().get(i).getCus_sel_id()) {
                    isCorrespond = true;
                    choicenessPostion = i;
                    break;
                }
            }
        }
        if (isCorrespond) {
            adapter.getData().get(choicenessPostion).setIs_add(false);
            adapter.notifyItemChanged(choicenessPostion);
        }
    }

    /**
     * Tapping the failure view restarts from page 1 with the same arguments as the initial load.
     */
    @OnClick(R.id.dev_load_failed)
    public void dev_none_content() {
        pageNo = 1;
        presenter.getChoicenessList(true, pageNo);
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
