/*
 * Three-page FragmentPagerAdapter for the main screen: page 0 is HomeFragment, page 1 is
 * FunctionFragment, and any other position is MineFragment.
 */
package com.quarinor.speaker.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quarinor.speaker.fragment.FunctionFragment;
import com.quarinor.speaker.fragment.HomeFragment;
import com.quarinor.speaker.fragment.MineFragment;

/**
 * 首页主界面的适配器
 * 1-3，HomeFragment、FunctionFragment、MineFragment
 *
 */

public class MainPagerAdapter extends FragmentPagerAdapter {
    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment. Every position above 1 falls to MineFragment, and
        // getCount keeps positions at 2 or below.
        return position == 0 ? new HomeFragment()
                : position == 1 ? new FunctionFragment()
                : new MineFragment();
    }

    @Override
    public int getCount() {
        return 3;
    }
}
