/*
 * Connects a BaseActivity's header views to its fields and click methods in the ButterKnife binder
 * style. The constructor looks up the title, menu, back and back-text views in the given root and
 * stores them in the target's fields. It also attaches debounced click listeners that call
 * tv_menu, iv_menu and iv_back. unbind clears those fields and listeners. A binding can be unbound
 * only once, because a second call throws.
 */
package com.quarinor.speaker.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinor.speaker.R;

/**
 * Activity Binder.
 *
 */
public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
    protected T target;

    private View tvMenuView;
    private View ivMenuView;
    private View ivBackView;

    /**
     * ViewBinder.
     *
     * @param target Classname extends activity
     * @param view View
     */
    @UiThread
    public BaseActivity_ViewBinding(final T target, final View view) {
        this.target = target;

        // The findRequiredView helpers throw if an id is missing from the tree, so the layout must
        // contain all five ids: tv_title, tv_menu, iv_menu, iv_back and tv_back.
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        View view1 = Utils.findRequiredView(view, R.id.tv_menu, "field 'mTvMenu' and method 'tv_menu'");
        target.mTvMenu = Utils.castView(view1, R.id.tv_menu, "field 'mTvMenu'", TextView.class);
        // The raw views are kept here so unbind can still detach their listeners after the
        // target's fields are nulled.
        tvMenuView = view1;
        // DebouncingOnClickListener ignores clicks arriving while an earlier click is still inside
        // its debounce window, so rapid double taps reach tv_menu once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // castParam casts the clicked view to TextView to match tv_menu's parameter type,
                // throwing if the types disagree.
                target.tv_menu(Utils.castParam(clickedView, "doClick", 0, "tv_menu", 0, TextView.class));
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.iv_menu, "field 'mIvMenu' and method 'iv_menu'");
        target.mIvMenu = Utils.castView(view2, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
        ivMenuView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.iv_menu(Utils.castParam(clickedView, "doClick", 0, "iv_menu", 0, ImageView.class));
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.iv_back, "field 'mIvBack' and method 'iv_back'");
        target.mIvBack = Utils.castView(view3, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // iv_back takes no argument, so the clicked view is not passed on.
                target.iv_back();
            }
        });
        target.mTvBack = Utils.findRequiredViewAsType(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T t = target;
        // target is null only after an earlier unbind, so a repeated call fails loudly instead of
        // silently doing nothing.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        t.mTvTitle = null;
        t.mTvMenu = null;
        t.mIvMenu = null;
        t.mIvBack = null;
        t.mTvBack = null;

        tvMenuView.setOnClickListener(null);
        tvMenuView = null;
        ivMenuView.setOnClickListener(null);
        ivMenuView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        // Nulling target last arms the check at the top of unbind against a second call.
        target = null;
    }
}
