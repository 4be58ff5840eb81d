/*
 * Binds FavoriteManageActivity's list and delete views to its fields and routes debounced clicks
 * on the delete, select-all (tv_back) and close (tv_menu) views to clickDelete, clickSelectAll and
 * clickClose. Each clickable view is also held here so that unbind can remove its listener after
 * the fields are nulled.
 */
package com.quarinor.speaker.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class FavoriteManageActivity_ViewBinding<T extends FavoriteManageActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public FavoriteManageActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.rvFavoriteList = Utils.findRequiredViewAsType(source, R.id.rv_favorite_list, "field 'rvFavoriteList'", RecyclerView.class);
        View view;
        // One lookup serves both the field and the click handler: the view is found once, then
        // cast to TextView for tvDelete.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'clickDelete'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        this.tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDelete();
            }
        });
        // tv_back is bound only for clicks; the activity reaches it through the inherited mTvBack
        // rather than through a field set here.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'clickSelectAll'");
        this.tvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSelectAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_menu, "method 'clickClose'");
        this.tvMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClose();
            }
        });
    }

    @Override
    public void unbind() {
        T target = (T) this.target;

        // Base unbind runs first; then both fields are cleared, and each listener, whose closure
        // holds the target, is removed.
        super.unbind();

        target.rvFavoriteList = null;
        target.tvDelete = null;

        this.tvDeleteView.setOnClickListener(null);
        this.tvDeleteView = null;
        this.tvBackView.setOnClickListener(null);
        this.tvBackView = null;
        this.tvMenuView.setOnClickListener(null);
        this.tvMenuView = null;
    }

    private View tvDeleteView;
    private View tvBackView;
    private View tvMenuView;
}
