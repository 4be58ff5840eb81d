/*
 * Binds the views of a personal-information screen to its activity. The constructor looks up each
 * required view by id under the source view, assigns the display widgets to the activity's fields,
 * and attaches debounced click listeners that forward taps to the activity's handler methods. The
 * binding keeps its own reference to every clickable view so that unbind can later detach those
 * listeners. Construction runs on the UI thread before the activity uses any bound field, and
 * unbind clears both the fields and the listeners after the base binding's own unbind.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class PersonalInformationActivity_ViewBinding<T extends PersonalInformationActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Only views that receive a click listener are stored here, so unbind can reach them;
     * display-only widgets are reachable through the target's fields instead.
     */
    private View headPortraitView;
    private View nicknameView;
    private View sexView;
    private View birthdayView;
    private View jobView;
    private View modifyPasswordView;
    private View mobileView;
    private View exitView;
    private View backView;
    private View rootView;

    @UiThread
    public PersonalInformationActivity_ViewBinding(final T target, View source) {
        super(target, source);
        // The head-portrait container is both a field and a click source, so one required lookup
        // serves both; the description string names the field and the method tied to this id.
        View view = Utils.findRequiredView(source, R.id.rl_head_portrait, "field 'mRlHeadPortrait' and method 'rl_head_portrait'");
        // castView checks that the found view is a ConstraintLayout before it is stored in the
        // target's field.
        target.mRlHeadPortrait = Utils.castView(view, R.id.rl_head_portrait, "field 'mRlHeadPortrait'", ConstraintLayout.class);
        this.headPortraitView = view;
        // The debouncing listener drops a repeated tap that arrives before the previous one has
        // been handled, so a quick double tap does not open the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_head_portrait();
            }
        });
        // These widgets carry no listener, so the binding assigns them to the target and keeps no
        // reference of its own.
        target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
        target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
        // The tap target is the nickname row container, not the text view bound above, so taps
        // anywhere on the row call the handler.
        this.nicknameView = Utils.findRequiredView(source, R.id.rl_nickname, "method 'tv_nickname'");
        this.nicknameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_nickname();
            }
        });
        this.sexView = Utils.findRequiredView(source, R.id.rl_sex, "method 'rl_sex'");
        this.sexView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_sex();
            }
        });
        this.birthdayView = Utils.findRequiredView(source, R.id.rl_birthday, "method 'rl_birthday'");
        this.birthdayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_birthday();
            }
        });
        this.jobView = Utils.findRequiredView(source, R.id.rl_job, "method 'rl_job'");
        this.jobView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_job();
            }
        });
        this.modifyPasswordView = Utils.findRequiredView(source, R.id.rl_modify_password, "method 'rl_modify_password'");
        this.modifyPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_modify_password();
            }
        });
        this.mobileView = Utils.findRequiredView(source, R.id.rl_mobile, "method 'rl_mobile'");
        this.mobileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_mobile();
            }
        });
        this.exitView = Utils.findRequiredView(source, R.id.tv_exit, "method 'tv_exit'");
        this.exitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_exit();
            }
        });
        this.backView = Utils.findRequiredView(source, R.id.iv_back, "method 'iv_back'");
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.iv_back();
            }
        });
        // The root layout is clickable too, so taps that land outside the clickable rows still
        // reach ll_root.
        this.rootView = Utils.findRequiredView(source, R.id.ll_root, "method 'll_root'");
        this.rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ll_root();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind() runs, so the clearing below does
        // not rely on the base class's field afterwards.
        PersonalInformationActivity target = (PersonalInformationActivity) this.target;
        super.unbind();
        // Nulling the fields stops the activity from holding views after unbinding; unbind must
        // run only once, because a second call would hit the already-nulled headPortraitView below
        // and throw.
        target.mRlHeadPortrait = null;
        target.mIvHeadPortrait = null;
        target.mTvNickname = null;
        target.mTvSex = null;
        target.mTvBirthday = null;
        target.mTvJob = null;
        target.mTvMobile = null;
        // Removing each listener drops the anonymous listeners that capture the target, so the
        // views no longer reference the activity.
        this.headPortraitView.setOnClickListener(null);
        this.headPortraitView = null;
        this.nicknameView.setOnClickListener(null);
        this.nicknameView = null;
        this.sexView.setOnClickListener(null);
        this.sexView = null;
        this.birthdayView.setOnClickListener(null);
        this.birthdayView = null;
        this.jobView.setOnClickListener(null);
        this.jobView = null;
        this.modifyPasswordView.setOnClickListener(null);
        this.modifyPasswordView = null;
        this.mobileView.setOnClickListener(null);
        this.mobileView = null;
        this.exitView.setOnClickListener(null);
        this.exitView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.rootView.setOnClickListener(null);
        this.rootView = null;
    }
}
