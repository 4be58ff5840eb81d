/*
 * Fragment pager adapter that keeps a TabLayout and a ViewPager or LazyViewPager in step: each
 * titled tab added through setTabTitle or setTabTitleRes also appends its fragment, so tab index
 * and page index match. Selecting a tab moves the pager and restyles the tab text, and a page
 * change selects the matching tab. Set the text sizes before adding tabs, then call attachPager or
 * selectTab once the tabs exist, because the adapter's count comes from the fragment list.
 */
package com.quarinor.speaker.model.tabs;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.base.BaseFragment;
import com.quarinor.speaker.views.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter
        extends FragmentPagerAdapter
        implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, LazyViewPager.OnPageChangeListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LazyViewPager lazyViewPager;
    /**
     * Page order equals tab order; getItem and getCount read from here.
     */
    private List<Fragment> fragments;
    /**
     * Both sizes are 0 until setTextSizes is called, and createTabView reads the normal size when
     * the tab is made.
     */
    private int textSizeNormal;
    private int textSizeSelected;

    /**
     * Exactly one of viewPager and lazyViewPager is set; the other stays null, and attachPager and
     * onTabSelected choose by testing viewPager for null.
     */
    public TabPagerAdapter(BaseActivity activity, TabLayout tabLayout, ViewPager viewPager) {
        this(activity, tabLayout);
        this.viewPager = viewPager;
        // Registered so that a swiped page selects its tab through onPageSelected.
        viewPager.addOnPageChangeListener(this);
    }

    public TabPagerAdapter(BaseActivity activity, TabLayout tabLayout, LazyViewPager viewPager) {
        this(activity, tabLayout);
        this.lazyViewPager = viewPager;
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Pages only, for a screen that draws its own tabs: no TabLayout is joined, so the tab methods
     * are not for this form.
     */
    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    private TabPagerAdapter(BaseActivity activity, TabLayout tabLayout) {
        super(activity.getSupportFragmentManager());
        this.tabLayout = tabLayout;
        this.fragments = new ArrayList<>();
        // Tab selection drives the pager and the text styling in onTabSelected and
        // onTabUnselected.
        tabLayout.addOnTabSelectedListener(this);
    }

    public void setTextSizes(int selected, int normal) {
        this.textSizeSelected = selected;
        this.textSizeNormal = normal;
    }

    public void setTabTitle(String title, BaseFragment fragment) {
        TextView tabView = createTabView(fragment);
        tabView.setText(title);
    }

    public void setTabTitleRes(int textRes, BaseFragment fragment) {
        TextView tabView = createTabView(fragment);
        tabView.setText(textRes);
    }

    @NonNull
    private TextView createTabView(BaseFragment fragment) {
        TextView tabView = new TextView(tabLayout.getContext());
        // -2 is WRAP_CONTENT for both width and height.
        tabView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        tabView.setTextSize(textSizeNormal);
        tabView.setTextColor(tabLayout.getResources().getColor(R.color.color_73));
        // Tab and fragment are appended together so their indexes stay equal.
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabView));
        fragments.add(fragment);
        return tabView;
    }

    public void attachPager() {
        if (viewPager == null) {
            lazyViewPager.setAdapter(this);
        } else {
            viewPager.setAdapter(this);
        }
    }

    public void selectTab(int index) {
        // Attaching first gives the pager its fragments before the tab selection moves it.
        attachPager();
        TabLayout.Tab selectedTab = tabLayout.getTabAt(index);
        if (selectedTab != null) {
            // Selecting a tab that is already selected goes to onTabReselected, which does
            // nothing, so the pager and the text style are left as they are.
            selectedTab.select();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (viewPager == null) {
            lazyViewPager.setCurrentItem(tab.getPosition());
        } else {
            viewPager.setCurrentItem(tab.getPosition());
        }
        // The cast relies on every tab having been made by createTabView.
        TextView tabView = (TextView) tab.getCustomView();
        tabView.setTextSize(textSizeSelected);
        tabView.setTextColor(tabView.getResources().getColor(R.color.color_79_194_253));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView tabView = (TextView) tab.getCustomView();
        tabView.setTextSize(textSizeNormal);
        tabView.setTextColor(tabView.getResources().getColor(R.color.color_73));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // do nothing
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // This triggers onTabSelected, which asks the pager for the page it is already on.
        tab.select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
