/*
 * Connects AudioTestActivity to its layout: the constructor looks up the four view fields and the
 * thirteen buttons in source, writes the views into the activity's fields and routes each button's
 * click to the activity method with the matching @OnClick ID. It keeps its own reference to every
 * button so that unbind can later detach the listeners and drop those references together with the
 * activity's view fields. The constructor must run before any click handler or callback touches
 * the views, and after unbind those fields are null again.
 */
package com.quarinor.speaker.activity.dev;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class AudioTestActivity_ViewBinding<T extends AudioTestActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * One field per bound button, held only so unbind can clear each listener; the activity itself
     * keeps no reference to these buttons.
     */
    private View btnGetCurAudio;
    private View btnGetCategory;
    private View btnGetSubcategory;
    private View btnGetThird;
    private View btnGetPlayAudioList;
    private View btnChangePlayMode;
    private View btnPlayTheAudio;
    private View btnPreve;
    private View btnPlay;
    private View btnNext;
    private View btnCollect;
    private View btnCollectCancel;
    private View btnGetCollect;

    @UiThread
    public AudioTestActivity_ViewBinding(T target, View source) {
        super(target, source);
        // findRequiredViewAsType throws if the ID is absent from source or the view is not of the
        // given class, and the quoted field name goes into that error message.
        target.mTvShowInfo = Utils.findRequiredViewAsType(source, R.id.tv_show_info, "field 'mTvShowInfo'",
                TextView.class);
        target.mEtCategoryId = Utils.findRequiredViewAsType(source, R.id.et_category_id, "field 'mEtCategoryId'",
                EditText.class);
        target.mEtSecondId = Utils.findRequiredViewAsType(source, R.id.et_second_id, "field 'mEtSecondId'",
                EditText.class);
        target.mEtAudioId = Utils.findRequiredViewAsType(source, R.id.et_audio_id, "field 'mEtAudioId'",
                EditText.class);

        // view is reused for each button in turn; the per-button field takes the reference before
        // the next lookup overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_get_curaudio, "method 'getCurAudioInfo'");
        btnGetCurAudio = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a fast double tap sends one request; a handler renamed in AudioTestActivity
        // must be renamed in its doClick here too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getCurAudioInfo();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_get_category, "method 'getAudioFirst'");
        btnGetCategory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getAudioFirst();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_get_subcategory, "method 'getAudioSecond'");
        btnGetSubcategory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getAudioSecond();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_get_thrid, "method 'getThird'");
        btnGetThird = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getThird();
            }
        });

        view = Utils.findRequiredView(source, R.id.bt_get_play_audio_list, "method 'getAudioList'");
        btnGetPlayAudioList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getAudioList();
            }
        });

        // changePlayMode advances the activity's play-mode index on every delivered click, so
        // debouncing also decides how far the cycle moves.
        view = Utils.findRequiredView(source, R.id.bt_change_paly_mode, "method 'changePlayMode'");
        btnChangePlayMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changePlayMode();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_play_the_audio, "method 'playTheAudio'");
        btnPlayTheAudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.playTheAudio();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_preve, "method 'btn_preve'");
        btnPreve = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_preve();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_play, "method 'btn_play'");
        btnPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_play();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_next, "method 'btn_next'");
        btnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_next();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_collect, "method 'btn_collect'");
        btnCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_collect();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_collect_cancle, "method 'btn_collect_cancle'");
        btnCollectCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_collect_cancle();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_getcollect, "method 'btn_getcollect'");
        btnGetCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_getcollect();
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local before super.unbind() runs, so the nulling below uses the
        // reference held at entry whatever the base class clears.
        T target = this.target;
        super.unbind();
        // Clearing the view fields lets the activity drop its view references; handlers that run
        // after this see null views.
        target.mTvShowInfo = null;
        target.mEtCategoryId = null;
        target.mEtSecondId = null;
        target.mEtAudioId = null;

        // Removing the listener first stops the view from calling back into the target after
        // unbinding, and only then is the field reference dropped.
        btnGetCurAudio.setOnClickListener(null);
        btnGetCurAudio = null;
        btnGetCategory.setOnClickListener(null);
        btnGetCategory = null;
        btnGetSubcategory.setOnClickListener(null);
        btnGetSubcategory = null;
        btnGetThird.setOnClickListener(null);
        btnGetThird = null;
        btnGetPlayAudioList.setOnClickListener(null);
        btnGetPlayAudioList = null;
        btnChangePlayMode.setOnClickListener(null);
        btnChangePlayMode = null;
        btnPlayTheAudio.setOnClickListener(null);
        btnPlayTheAudio = null;
        btnPreve.setOnClickListener(null);
        btnPreve = null;
        btnPlay.setOnClickListener(null);
        btnPlay = null;
        btnNext.setOnClickListener(null);
        btnNext = null;
        btnCollect.setOnClickListener(null);
        btnCollect = null;
        btnCollectCancel.setOnClickListener(null);
        btnCollectCancel = null;
        btnGetCollect.setOnClickListener(null);
        btnGetCollect = null;
    }
}
