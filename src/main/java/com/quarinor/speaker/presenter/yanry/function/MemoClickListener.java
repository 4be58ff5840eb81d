/*
 * Click listener for one memo row. On click it passes its note and the view to
 * MemoListPresenter.onNoteClick, which stores the note as selected and opens the detail screen.
 */
package com.quarinor.speaker.presenter.yanry.function;

import android.view.View;

import com.altemex.lib.time.bean.NoteInfo;

/**
 * 备忘录点击事件封装。
 */
final class MemoClickListener implements View.OnClickListener {
    private final MemoListPresenter presenter;
    private final NoteInfo note;

    private MemoClickListener(MemoListPresenter presenter, NoteInfo note) {
        this.presenter = presenter;
        this.note = note;
    }

    public static View.OnClickListener create(MemoListPresenter presenter, NoteInfo note) {
        return new MemoClickListener(presenter, note);
    }

    @Override
    public void onClick(View v) {
        presenter.onNoteClick(note, v);
    }
}
