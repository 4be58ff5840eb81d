/*
 * Shows FM album categories as tabs. initView sets the title and builds a TabPagerAdapter linking
 * the tab strip and the view pager. It then hands that adapter, with the request layout, to a
 * CategoryPresenter whose loadCategories fills them.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.model.tabs.TabPagerAdapter;
import com.quarinor.speaker.presenter.yanry.function.CategoryPresenter;
import com.quarinor.speaker.views.widget.RequestLayout;

public class FmAlbumActivity extends BaseActivity {

    @BindView(R.id.request)
    RequestLayout requestLayout;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_function_fm);
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.label_fm);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, tabLayout, viewPager);
        // The presenter is not stored: loading starts at once and its results reach the screen
        // through the adapter and request layout.
        new CategoryPresenter(requestLayout, tabPagerAdapter).loadCategories();
    }

}
