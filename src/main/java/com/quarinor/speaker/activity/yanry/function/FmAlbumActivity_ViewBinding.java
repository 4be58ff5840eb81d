/*
 * Fills FmAlbumActivity's title, tab layout, view pager and request layout fields from the layout
 * by id when constructed. unbind clears those four references after the base class unbinds.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;
import com.quarinor.speaker.views.widget.RequestLayout;

public class FmAlbumActivity_ViewBinding<T extends FmAlbumActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public FmAlbumActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Each lookup requires the view to exist with the stated type, otherwise binding fails
        // naming the field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
        target.requestLayout = Utils.findRequiredViewAsType(source, R.id.request, "field 'requestLayout'", RequestLayout.class);
    }

    @Override
    public void unbind() {
        // Kept locally before super.unbind so the fields can be nulled after the base class runs.
        FmAlbumActivity target = this.target;
        super.unbind();

        target.tvTitle = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.requestLayout = null;
    }
}
