/*
 * Gives every screen a shared lifecycle. onCreate registers the activity with AppActivityManager
 * before running the hooks. onDestroy unregisters it, closes the loading dialog and releases the
 * view bindings. Many alias setters drive the bound header views, and all loading helpers share
 * one LoadingDialog per screen, made on first use. A layout set through setContentView must
 * contain the header ids, because binding happens there and every header helper uses the bound
 * fields directly.
 */
package com.quarinor.speaker.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quarinor.speaker.R;
import com.quarinor.speaker.callback2.DialogClickListener;
import com.quarinor.speaker.util.AppActivityManager;
import com.quarinor.speaker.views.LoadingDialog;
import com.quarinor.speaker.views.TipDialog;

/**
 * Base of the app's screens. onCreate runs the hooks in order: initLayout (sets the content
 * view; the views, with the header of layout_header, are bound right then), initView, initData.
 * The header's back button and the back key go to onBack, which by default finishes through
 * finishWithResult; the header's right text and right image go to onRightClick and onMenuClick.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Bound in setContentView and null before it, so the header helpers work only after initLayout
     * has set a layout.
     */
    @BindView(R.id.tv_title)
    protected TextView mTvTitle;
    @BindView(R.id.tv_menu)
    protected TextView mTvMenu;
    @BindView(R.id.iv_menu)
    protected ImageView mIvMenu;
    @BindView(R.id.iv_back)
    protected ImageView mIvBack;
    @BindView(R.id.tv_back)
    protected TextView mTvBack;

    /**
     * Created on the first show and reused for later shows; it is protected so subclasses reach
     * the same dialog.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Set by setContentView and released in onDestroy. It stays null for a screen that never sets
     * a layout, and onDestroy allows for that.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the hooks, so AppActivityManager knows the screen while it is still
        // building its views.
        AppActivityManager.getInstance().register(this);
        initLayout(savedInstanceState);
        // The order matters: initView needs the views bound inside initLayout's setContentView,
        // and initData may fill them.
        initView();
        initData();
    }

    /**
     * Sets the layout with setContentView; a screen without a layout leaves it empty.
     */
    public void initLayout(Bundle savedInstanceState) {
    }

    /** Sets up the bound views. */
    public void initView() {
    }

    /** Loads what the screen shows. */
    public void initData() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding right after inflation brings the @BindView fields and @OnClick handlers to life;
        // because this override binds, every layout a subclass sets gets bound.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the bindings go and before super.onDestroy, so a dialog
        // still on screen does not outlive its window.
        AppActivityManager.getInstance().unregister(this);
        doHideLoading();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    // ---- header ----

    @OnClick(R.id.iv_back)
    public void iv_back() {
        onBack();
    }

    @OnClick(R.id.tv_menu)
    public void tv_menu(TextView view) {
        onRightClick(view);
    }

    @OnClick(R.id.iv_menu)
    public void iv_menu(ImageView view) {
        onMenuClick(view);
    }

    /**
     * super is not called, so the default back handling never runs; the back key, like the header
     * arrow, goes only through onBack.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }

    /** Back from the header or the back key. */
    public void onBack() {
        finishWithResult();
    }

    /** Closes the screen; a screen that returns a result sets it here first. */
    public void finishWithResult() {
        finish();
    }

    /** The header's right text was clicked. */
    public void onRightClick(TextView view) {
    }

    /** The header's right image was clicked. */
    public void onMenuClick(ImageView view) {
    }

    /**
     * The title helpers below are aliases that all write mTvTitle; the int forms take a string
     * resource id.
     */
    public void setTitleText(int resId) {
        mTvTitle.setText(resId);
    }

    public void setTitleText(String title) {
        mTvTitle.setText(title);
    }

    public void setTitleTextRes(int resId) {
        mTvTitle.setText(resId);
    }

    public void setTitleRes(int resId) {
        mTvTitle.setText(resId);
    }

    public void setPageTitle(int resId) {
        mTvTitle.setText(resId);
    }

    public void setHeaderTitle(int resId) {
        mTvTitle.setText(resId);
    }

    public void setActionBarTitle(int resId) {
        mTvTitle.setText(resId);
    }

    public void showTitle(int resId) {
        mTvTitle.setText(resId);
    }

    /** Background colour (a colour resource) of the header bar. */
    public void setHeaderColor(int colorRes) {
        ((View) mTvTitle.getParent()).setBackgroundColor(getResources().getColor(colorRes));
    }

    /**
     * Like setHeaderColor, this colours the title's parent view, which is the header bar only
     * while tv_title sits directly in it. colorRes must be a colour resource id, not a colour
     * value.
     */
    public void setTitleBarColor(int colorRes) {
        ((View) mTvTitle.getParent()).setBackgroundColor(getResources().getColor(colorRes));
    }

    public void setLeftIcon(int resId) {
        mIvBack.setImageResource(resId);
    }

    public void setLeftText(int resId) {
        mTvBack.setText(resId);
        mTvBack.setVisibility(View.VISIBLE);
    }

    public void setLeftTextColor(int colorRes) {
        mTvBack.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * The right-text helpers set tv_menu and make it visible in one step. The two visibility
     * helpers change only its visibility, for example View.GONE to hide it again.
     */
    public void setMenuText(String text) {
        mTvMenu.setText(text);
        mTvMenu.setVisibility(View.VISIBLE);
    }

    public void setMenuText(int resId) {
        mTvMenu.setText(resId);
        mTvMenu.setVisibility(View.VISIBLE);
    }

    public void setRightText(int resId) {
        mTvMenu.setText(resId);
        mTvMenu.setVisibility(View.VISIBLE);
    }

    public void setHeaderRightText(int resId) {
        mTvMenu.setText(resId);
        mTvMenu.setVisibility(View.VISIBLE);
    }

    public void setRightTextColor(int colorRes) {
        mTvMenu.setTextColor(getResources().getColor(colorRes));
    }

    public void setMenuTextVisibility(int visibility) {
        mTvMenu.setVisibility(visibility);
    }

    public void setRightTextVisibility(int visibility) {
        mTvMenu.setVisibility(visibility);
    }

    public void setMenuIcon(int resId) {
        mIvMenu.setImageResource(resId);
        mIvMenu.setVisibility(View.VISIBLE);
    }

    public void setRightImage(int resId) {
        mIvMenu.setImageResource(resId);
        mIvMenu.setVisibility(View.VISIBLE);
    }

    public void showMenu() {
        mTvMenu.setVisibility(View.VISIBLE);
    }

    // ---- loading and tips ----

    /**
     * Shows the one loading dialog of the screen with text for at most duration ms. The public
     * show and hide helpers below are aliases that screens call or override under their own names,
     * so they all go through these private methods.
     */
    private void doShowLoading(String text, long duration) {
        // Skipped while the screen is finishing, so no dialog is opened on a window that is about
        // to go.
        if (isFinishing()) {
            return;
        }
        // The constructor only receives the first text; later calls pass their own text to
        // showDelayed, so one dialog serves every message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, text);
        }
        loadingDialog.showDelayed(text, duration);
    }

    /** resId 0: the general loading text. */
    private void doShowLoading(int resId) {
        // The text is resolved here. showLoading() passes 0 and gets R.string.loading_text, while
        // showLoading(R.string.x) gets that string; both use the default duration.
        doShowLoading(getString(resId == 0 ? R.string.loading_text : resId), LoadingDialog.DEFAULT_DURATION);
    }

    private void doHideLoading() {
        // The isShowing check makes hiding twice, or hiding a dialog never shown, do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Each alias below only forwards to doShowLoading or doHideLoading, so overriding one alias
     * does not change the others.
     */
    public void showLoading(int resId) {
        doShowLoading(resId);
    }

    public void showLoading() {
        doShowLoading(0);
    }

    public void showLoadingDialog(int resId) {
        doShowLoading(resId);
    }

    public void showLoadingDialog(String text) {
        doShowLoading(text, LoadingDialog.DEFAULT_DURATION);
    }

    public void showLoadingDialog(String text, long duration) {
        doShowLoading(text, duration);
    }

    public void showLoadingWithTimeout(String text, long duration) {
        doShowLoading(text, duration);
    }

    public void showProgress(int resId) {
        doShowLoading(resId);
    }

    public void showProgress() {
        doShowLoading(0);
    }

    public void showProgressDialog(int resId) {
        doShowLoading(resId);
    }

    public void hideLoading() {
        doHideLoading();
    }

    public void hideLoadingDialog() {
        doHideLoading();
    }

    public void dismissLoadingDialog() {
        doHideLoading();
    }

    public void hideProgress() {
        doHideLoading();
    }

    public void hideProgressDialog() {
        doHideLoading();
    }

    /**
     * Shows the tip resId with an "I know" button; dismissListener hears when it closes.
     */
    public void showTipDialog(int resId, DialogInterface.OnDismissListener dismissListener) {
        // Same finishing check as for the loading dialog.
        if (isFinishing()) {
            return;
        }
        // A new TipDialog is made per call, and its one button only dismisses it. Any follow-up
        // work belongs in dismissListener, which also hears other ways of closing the dialog.
        TipDialog dialog = new TipDialog(this, resId, R.string.i_know, new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        // The listener is set before show so that no dismiss is missed.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }
}
