package com.quarinor.speaker.presenter.view;

public interface ProgressView {

    void setProgress(int progress);

    void onFinished();

}
