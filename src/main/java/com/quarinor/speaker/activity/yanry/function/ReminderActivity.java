/*
 * Reminder screen with three tabs: calendar, alarm and countdown. Each tab is a ReminderFragment
 * created with its own type key ("reminder", "alarm", "countDown"), and a TabPagerAdapter joins
 * the tabs to the lazy pager. The intent decides which tab opens first.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import butterknife.BindView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.fragment.ReminderFragment;
import com.quarinor.speaker.model.tabs.TabPagerAdapter;
import com.quarinor.speaker.views.LazyViewPager;

public class ReminderActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    LazyViewPager viewPager;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_function_reminder);
    }

    @Override
    public void initView() {
        showTitle(R.string.reminder);

        TabPagerAdapter tabs = new TabPagerAdapter(this, tabLayout, viewPager);
        tabs.setTextSizes(30, 20);
        // 加入标签卡和其对应的页面
        tabs.setTabTitleRes(R.string.label_calendar, ReminderFragment.newInstance("reminder"));
        tabs.setTabTitleRes(R.string.label_alarm, ReminderFragment.newInstance("alarm"));
        tabs.setTabTitleRes(R.string.label_countdown, ReminderFragment.newInstance("countDown"));

        // Without an "index" extra the value is 0, which opens the calendar tab because tabs are
        // added in that order.
        tabs.selectTab(getIntent().getIntExtra("index", 0));
    }
}
