/*
 * Butter Knife binding for FavoriteListFragment. The constructor finds the six views in the
 * inflated layout, stores them in the fragment's package-private fields, and sends clicks on
 * ll_manage to clickManage. unbind clears those fields and detaches the click listener. It can run
 * only once: a second call throws IllegalStateException.
 */
package com.quarinor.speaker.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.views.refresh.RefreshLayout;

public class FavoriteListFragment_ViewBinding<T extends FavoriteListFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View manageView;

    @UiThread
    public FavoriteListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Required lookups fail when the layout lacks the id. The description string names the
        // field in that error.
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        View llManageView = Utils.findRequiredView(source, R.id.ll_manage, "field 'llManage' and method 'clickManage'");
        target.llManage = Utils.castView(llManageView, R.id.ll_manage, "field 'llManage'", LinearLayout.class);

        manageView = llManageView;
        // Clicks go through Butter Knife's debouncing listener, which drops repeated clicks that
        // arrive before the previous one has been handled.
        llManageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickManage();
            }
        });
        target.ivManage = Utils.findRequiredViewAsType(source, R.id.iv_manage, "field 'ivManage'", ImageView.class);
        target.tvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tvManage'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'",
                RefreshLayout.class);
        target.rvFavoriteList = Utils.findRequiredViewAsType(source, R.id.rv_favorite_list, "field 'rvFavoriteList'",
                RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvHint = null;
        target.llManage = null;
        target.ivManage = null;
        target.tvManage = null;
        target.refreshLayout = null;
        target.rvFavoriteList = null;
        manageView.setOnClickListener(null);
        manageView = null;

        this.target = null;
    }
}
