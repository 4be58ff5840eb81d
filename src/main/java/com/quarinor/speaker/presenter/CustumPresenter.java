/*
 * Every public method follows one pattern. It shows the loading text, calls the matching
 * CustumModel method with a RomUpdateCallback typed to the answer's bean, and on either outcome
 * hides the loading again. It then passes the bean, or the error code and message, to
 * QuesAnsCallback.
 */
package com.quarinor.speaker.presenter;

import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.CustumBean;
import com.quarinor.speaker.bean.CustumDetailBean;
import com.quarinor.speaker.bean.DeleteUnionChoicenessBean;
import com.quarinor.speaker.bean.QuesAndAnsBean;
import com.quarinor.speaker.bean.SensitiveSentenceBean;
import com.quarinor.speaker.model.CustumModel;
import com.quarinor.speaker.net.callback.RomUpdateCallback;
import com.quarinor.speaker.presenter.contract.BaseView;
import com.quarinor.speaker.presenter.contract.QuesAnsCallback;

import java.util.List;

/**
 * Custom Q&A: runs the cloud calls of the curated list, the user's own list and its editor, and the
 * sensitive-word check, and reports each result to the screen's QuesAnsCallback. The screen shows a
 * loading hint (BaseView.showMessage) while a call it waits on runs; list pages ask for it only when
 * showLoading is set.
 */
public class CustumPresenter {
    /**
     * The screen's loading controls, used only through loading and done.
     */
    private final BaseView view;
    private final QuesAnsCallback callback;
    private final CustumModel model = new CustumModel();

    public CustumPresenter(BaseView view, QuesAnsCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    /**
     * showLoading is captured by the callback, so the hint is hidden only if this call showed it;
     * pageNo goes to the model unchanged.
     */
    public void getChoicenessList(boolean showLoading, int pageNo) {
        loading(showLoading);
        model.getChoicenessList(pageNo, new RomUpdateCallback<QuesAndAnsBean>() {
            @Override
            public void onSuccess(QuesAndAnsBean data) {
                // done runs before the callback, so the loading is gone before the screen reacts
                // to the result.
                done(showLoading);
                callback.onListSuccess(data);
            }

            @Override
            public void onError(String code, String msg) {
                done(showLoading);
                callback.onListFailed(code, msg);
            }
        });
    }

    /**
     * Same flow as getChoicenessList, with lastId passed to the model in place of a page number
     * and the same onListSuccess and onListFailed hooks.
     */
    public void getMyQuesAnsList(boolean showLoading, long lastId) {
        loading(showLoading);
        model.getMyQuesAnsList(lastId, new RomUpdateCallback<QuesAndAnsBean>() {
            @Override
            public void onSuccess(QuesAndAnsBean data) {
                done(showLoading);
                callback.onListSuccess(data);
            }

            @Override
            public void onError(String code, String msg) {
                done(showLoading);
                callback.onListFailed(code, msg);
            }
        });
    }

    /**
     * This call, like all those below it, always shows the loading text; the answer arrives as a
     * CustumDetailBean.
     */
    public void addChoiceness(long cusSelId) {
        loading(true);
        model.addChoiceness(cusSelId, new RomUpdateCallback<CustumDetailBean>() {
            @Override
            public void onSuccess(CustumDetailBean data) {
                done(true);
                callback.onAddChoicenessSuccess(data);
            }

            @Override
            public void onError(String code, String msg) {
                done(true);
                callback.onAddChoicenessFail(code, msg);
            }
        });
    }

    /**
     * Errors go to onAddError rather than a create-specific hook; custumType and unionId go to the
     * model unchanged.
     */
    public void createCustum(String custumType, long unionId, List<CustumBean> questions, List<CustumBean> answers) {
        loading(true);
        model.createCustum(custumType, unionId, questions, answers, new RomUpdateCallback<CustumDetailBean>() {
            @Override
            public void onSuccess(CustumDetailBean data) {
                done(true);
                callback.onCreateSuccess(data);
            }

            @Override
            public void onError(String code, String msg) {
                done(true);
                callback.onAddError(code, msg);
            }
        });
    }

    /**
     * The answer is parsed but not passed on, because onEditSuccess takes no arguments.
     */
    public void editCustum(long cusSelId, List<CustumBean> questions, List<CustumBean> answers) {
        loading(true);
        model.editCustum(cusSelId, questions, answers, new RomUpdateCallback<CustumDetailBean>() {
            @Override
            public void onSuccess(CustumDetailBean data) {
                done(true);
                callback.onEditSuccess();
            }

            @Override
            public void onError(String code, String msg) {
                done(true);
                callback.onEditError(code, msg);
            }
        });
    }

    public void deleteCustum(long cusSelId) {
        loading(true);
        model.deleteCustum(cusSelId, new RomUpdateCallback<DeleteUnionChoicenessBean>() {
            @Override
            public void onSuccess(DeleteUnionChoicenessBean data) {
                done(true);
                callback.onDeleteSuccess(data);
            }

            @Override
            public void onError(String code, String msg) {
                done(true);
                callback.onDeleteError(code, msg);
            }
        });
    }

    /**
     * text goes to the model as entered; the verdict arrives as a SensitiveSentenceBean.
     */
    public void checkSensitiveWords(String text) {
        loading(true);
        model.checkSensitiveWords(text, new RomUpdateCallback<SensitiveSentenceBean>() {
            @Override
            public void onSuccess(SensitiveSentenceBean data) {
                done(true);
                callback.onCheckSensitiveSuccess(data);
            }

            @Override
            public void onError(String code, String msg) {
                done(true);
                callback.onCheckSensitiveFail(code, msg);
            }
        });
    }

    /**
     * Shown and hidden in pairs: every callback calls done with the same flag it passed to
     * loading.
     */
    private void loading(boolean show) {
        if (show) {
            view.showMessage(R.string.loading_text);
        }
    }

    /**
     * Nothing is hidden when nothing was shown, so a silent page load never closes a hint opened
     * by another call.
     */
    private void done(boolean shown) {
        if (shown) {
            view.hideLoading();
        }
    }
}
