/*
 * Click listener for one category row. It keeps the presenter and the row's item, and on click it
 * passes the item and the clicked view to AudioSecondPresenter.onItemClick, which hands the item
 * to onItemSelected.
 */
package com.quarinor.speaker.presenter.yanry.function;

import android.view.View;

import com.altemex.lib.audio.bean.AudioSecondList;

/**
 * 电台item的点击事件封装。
 */
final class AudioSecondClickListener implements View.OnClickListener {
    private final AudioSecondPresenter presenter;
    private final AudioSecondList.ResultBean resultBean;

    private AudioSecondClickListener(AudioSecondPresenter presenter, AudioSecondList.ResultBean resultBean) {
        this.presenter = presenter;
        this.resultBean = resultBean;
    }

    public static View.OnClickListener create(AudioSecondPresenter presenter, AudioSecondList.ResultBean result) {
        return new AudioSecondClickListener(presenter, result);
    }

    @Override
    public void onClick(View v) {
        presenter.onItemClick(resultBean, v);
    }
}
