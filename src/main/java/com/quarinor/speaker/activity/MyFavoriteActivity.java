/*
 * Shows favourites as a pager with music, program and broadcast tabs, styling the tapped tab as
 * selected and moving the pager to the same index. initLayout sets the view and reads tab colors
 * and pixel text sizes. initData hides the broadcast tab, selects the first tab, installs the
 * pager adapter and creates a presenter whose status callback loads music or audio. onDestroy
 * releases that presenter.
 */
package com.quarinor.speaker.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.FavoritePagerAdapter;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.presenter.MusicPresenter;
import com.quarinor.speaker.presenter.view.PlayView;
import com.quarinor.speaker.views.MyViewPager;

public class MyFavoriteActivity extends BaseActivity {
    @BindView(R.id.tv_music)
    TextView tvMusic;
    @BindView(R.id.tv_program)
    TextView tvProgram;
    @BindView(R.id.tv_broadcast)
    TextView tvBroadcast;
    @BindView(R.id.vp_favorite)
    MyViewPager vpFavorite;
    private MusicPresenter presenter;

    private int selectedColor;
    /**
     * The one tab currently highlighted; selectTab moves the highlight away from it.
     */
    private TextView selectedTab;
    private int unselectedColor;
    /**
     * These defaults are replaced in initLayout by dimension sizes in pixels, matching the
     * COMPLEX_UNIT_PX used when they are applied.
     */
    private int unselectedTextSize = 20;
    private int selectedTextSize = 30;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_favorite);
        unselectedColor = getResources().getColor(R.color.color_494949);
        selectedColor = getResources().getColor(R.color.main_color);
        unselectedTextSize = getResources().getDimensionPixelSize(R.dimen.txt_size_20);
        selectedTextSize = getResources().getDimensionPixelSize(R.dimen.txt_size_30);
    }

    @Override
    public void initData() {
        setPageTitle(R.string.my_favorites);
        // INVISIBLE rather than GONE keeps the space the tab occupies, so the other two tabs stay
        // in place.
        tvBroadcast.setVisibility(View.INVISIBLE);
        selectTab(0);
        vpFavorite.setAdapter(new FavoritePagerAdapter(getSupportFragmentManager()));
        // The callback reads the presenter field, so it relies on the assignment finishing before
        // any callback. Type 1 triggers loadMusic, type 2 loadAudio, other values do nothing.
        presenter = new MusicPresenter(new PlayView() {
            @Override
            public void showPlayStatus(int type) {
                switch (type) {
                    case 1:
                        presenter.loadMusic(false);
                        break;
                    case 2:
                        presenter.loadAudio(false);
                        break;
                }
            }
        }, null);
        presenter.loadStatus(false);
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @OnClick(R.id.tv_music)
    void tv_music() {
        selectTab(0);
        vpFavorite.setCurrentItem(0);
    }

    @OnClick(R.id.tv_program)
    void tv_program() {
        selectTab(1);
        vpFavorite.setCurrentItem(1);
    }

    @OnClick(R.id.tv_broadcast)
    void tv_broadcast() {
        selectTab(2);
        vpFavorite.setCurrentItem(2);
    }

    // Highlights the tab at the given position and resets the previously selected one.
    private void selectTab(int position) {
        // Positions outside 0 to 2 leave tv null and change nothing, and reselecting the
        // highlighted tab is a no-op. For example, selectTab(1) after selectTab(0) resets
        // tvMusic's color and size, then enlarges tvProgram.
        TextView tv = null;
        switch (position) {
            case 0:
                tv = tvMusic;
                break;
            case 1:
                tv = tvProgram;
                break;
            case 2:
                tv = tvBroadcast;
                break;
        }
        if (tv != null && (selectedTab == null || tv != selectedTab)) {
            if (selectedTab != null) {
                selectedTab.setTextColor(unselectedColor);
                selectedTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
                selectedTab = tv;
            }
            tv.setTextColor(selectedColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            selectedTab = tv;
        }
    }
}
