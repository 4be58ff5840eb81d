/*
 * Two-page FragmentPagerAdapter; each page is a new FavoriteListFragment whose favorite type is
 * the page position, 0 or 1.
 */
package com.quarinor.speaker.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quarinor.speaker.fragment.FavoriteListFragment;

/**
 * 适配器，对应页面 FavoriteListFragment
 */

public class FavoritePagerAdapter extends FragmentPagerAdapter {
    public FavoritePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        FavoriteListFragment fragment = new FavoriteListFragment();
        // The position is passed unchanged as the type, so page order decides which list each page
        // shows.
        fragment.setFavoriteType(position);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
