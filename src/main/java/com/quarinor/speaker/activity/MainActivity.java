/*
 * Hosts the three tab fragments in a pager and keeps the menu buttons' selected state in step with
 * the current page. A page changes through selectTab after a menu click, or through the pager,
 * whose listener calls selectMenu; both paths end in the same selection. initData clears any old
 * sign-in event and binds the stored uid and access token with AltemexManager. It then posts a
 * sticky SdkSignInEvent whatever the outcome, so a tab that subscribes later still receives it.
 */
package com.quarinor.speaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.altemex.lib.UnisAccountAssistant;
import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.MainPagerAdapter;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.callback3.ResultListener;
import com.quarinor.speaker.event.SdkSignInEvent;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.views.MenuRadioButton;
import com.quarinor.speaker.views.MyViewPager;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen: a pager with the Home, Function and Mine tabs (MainPagerAdapter) and the menu
 * of four buttons below it. Home, Function and Mine switch the tab; the player button opens the
 * music player over this screen. It signs the SDK in with the stored cloud account; once the SDK
 * answers 2000 it opens the SDK's message channel for a bound speaker.
 */
public class MainActivity extends BaseActivity {
    static final int TAB_HOME = 0;
    static final int TAB_FUNCTION = 1;
    static final int TAB_MINE = 2;

    @BindView(R.id.vp_main)
    MyViewPager mViewPager;
    @BindView(R.id.rb_home)
    MenuRadioButton mRbHome;
    @BindView(R.id.rb_function)
    MenuRadioButton mRbFunction;
    @BindView(R.id.rb_player)
    MenuRadioButton mRbPlayer;
    @BindView(R.id.mrb_mine)
    MenuRadioButton mMRbMine;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initView() {
        // With three pages, a limit of 2 keeps every tab's fragment: from page 0, pages 1 and 2
        // are both within reach, so switching tabs does not tear one down.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectMenu(position);
            }
        });
        selectTab(TAB_HOME);
    }

    @Override
    public void initData() {
        // the Home tab loads its speaker on this sign-in's answer, not on an earlier one
        EventBus.getDefault().removeStickyEvent(SdkSignInEvent.class);
        AccountManager am = AccountManager.getInstance();
        AltemexManager.getInstance().bindAccount(am.getUid(), am.getAccessToken(), new ResultListener() {
            @Override
            public void onSuccess(int code, String msg) {
                // The application permission request runs only after a successful bind; a failed
                // bind skips it.
                UnisAccountAssistant.getInstance().requestApplicationPermission(MainActivity.this);
                EventBus.getDefault().postSticky(new SdkSignInEvent());
            }

            @Override
            public void onError(int code, String msg) {
                // A failed bind still posts the event, so subscribers waiting for the sign-in hear
                // about it either way.
                EventBus.getDefault().postSticky(new SdkSignInEvent());
            }
        });
    }

    @OnClick(R.id.rb_home)
    public void rb_home() {
        selectTab(TAB_HOME);
    }

    @OnClick(R.id.rb_function)
    public void rb_function() {
        selectTab(TAB_FUNCTION);
    }

    /**
     * The player is a separate activity, not a tab, so this button never changes the page or the
     * menu selection. The extra marks the launch as coming from here.
     */
    @OnClick(R.id.rb_player)
    public void rb_player() {
        Intent intent = new Intent(this, MediaPlayerActivity.class);
        intent.putExtra("startFromMainActivity", true);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out);
    }

    @OnClick(R.id.mrb_mine)
    public void rb_mine() {
        selectTab(TAB_MINE);
    }

    /**
     * Sets the page without scrolling and also updates the menu directly. The pager does not fire
     * onPageSelected when the page is already current, as with TAB_HOME at start.
     */
    private void selectTab(int tab) {
        mViewPager.setCurrentItem(tab, false);
        selectMenu(tab);
    }

    /**
     * For a valid tab exactly one of the three buttons ends up selected; the player button's state
     * is never touched.
     */
    private void selectMenu(int tab) {
        mRbHome.setSelected(tab == TAB_HOME);
        mRbFunction.setSelected(tab == TAB_FUNCTION);
        mMRbMine.setSelected(tab == TAB_MINE);
    }
}
