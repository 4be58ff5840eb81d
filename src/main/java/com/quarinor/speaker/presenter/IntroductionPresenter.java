/*
 * Requests the introduction list through IntroductionModel and sends either the list or the error
 * message to IntroductionView, calling refresh() on both outcomes; detachView clears the view
 * references so that later callbacks skip the view.
 */
package com.quarinor.speaker.presenter;

import com.quarinor.speaker.base.BaseController;
import com.quarinor.speaker.bean.Introduction;
import com.quarinor.speaker.model.IntroductionModel;
import com.quarinor.speaker.net.callback.DataCallback;
import com.quarinor.speaker.presenter.view.IntroductionView;
import com.quarinor.speaker.presenter.view.ProgressView;

import java.util.List;

/**
 * Loads the introduction list and hands it to the view. The progress view comes in through the
 * inherited progressView field.
 */
public class IntroductionPresenter extends BaseController {

    private IntroductionView introductionView;

    private IntroductionModel introductionModel;

    public IntroductionPresenter(ProgressView progressView, IntroductionView introductionView) {
        this.progressView = progressView;
        this.introductionView = introductionView;
        this.introductionModel = new IntroductionModel();
    }

    public void loadIntroduction() {
        // Passes 0 where DeviceInfoPresenter passes R.string.loading_text.
        notifyPresenter(0);
        introductionModel.getIntroduction(new DataCallback<Introduction>() {

            @Override
            public void onSuccess(List<Introduction> t) {
                refresh();
                if (introductionView != null) {
                    introductionView.showIntroductions(t);
                }
            }

            @Override
            public void onError(String code, String message) {
                refresh();
                if (introductionView != null) {
                    // Only the message reaches the view; the error code is not passed on.
                    introductionView.showError(message);
                }
            }
        });
    }

    /**
     * Because the callbacks check introductionView for null, a response that arrives after
     * detaching still calls refresh() but updates no view.
     */
    public void detachView() {
        introductionView = null;
        progressView = null;
    }
}
