/*
 * ButterKnife binding for ReminderActivity. The constructor looks up the tab layout and the lazy
 * pager in source and throws if either is missing or has another type. unbind runs the base unbind
 * first, then sets both fields to null.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.LazyViewPager;

public class ReminderActivity_ViewBinding<T extends ReminderActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public ReminderActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", LazyViewPager.class);
    }

    @Override
    public void unbind() {
        ReminderActivity target = (ReminderActivity) this.target;
        super.unbind();

        target.tabLayout = null;
        target.viewPager = null;
    }
}
