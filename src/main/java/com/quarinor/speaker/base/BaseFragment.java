/*
 * Base for fragments that build their view in createView and bind ButterKnife fields to it.
 * onCreateView calls initData, createView, binding and initListeners in that order, and
 * onDestroyView unbinds. The class also owns one lazily created LoadingDialog that both show
 * methods reuse and dismissLoadingDialog hides.
 */
package com.quarinor.speaker.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quarinor.speaker.views.LoadingDialog;

/**
 * Fragment Base Class.
 *
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    protected LoadingDialog loadingDialog;

    protected View contentView;

    public abstract View createView(LayoutInflater inflater);

    public void initData() {

    }

    public void initListeners() {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // initData runs before the view exists, so overrides must not touch bound views;
        // initListeners runs after binding and may use them.
        initData();

        contentView = createView(inflater);

        unbinder = ButterKnife.bind(this, contentView);

        initListeners();
        return contentView;
    }

    public void showDefaultLoading() {
        showLoading(null);
    }

    public void showLoading(String hint) {
        // The dialog is built once, from whichever show method is called first, and reused
        // afterwards; later calls only pass the new hint or resource to the delayed show.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), hint);
        }
        loadingDialog.showDelayed(hint, LoadingDialog.DEFAULT_DURATION);
    }

    public void showLoadingRes(final int resId) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), resId);
        }
        loadingDialog.showResDelayed(resId, LoadingDialog.DEFAULT_DURATION);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is still null if onCreateView never ran for this instance, for example when no
        // view was created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
