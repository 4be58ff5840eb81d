/*
 * Shows a two-page screen: a ViewPager holds ChoicenessFragment on page 0 and
 * MyQuestionAnswerFragment on page 1, with two TextViews acting as tab headers. Tapping a header
 * moves the pager, and the page-change listener restyles the headers. The style therefore follows
 * both taps and swipes. The right-hand add image opens the create screen in create mode.
 */
package com.quarinor.speaker.activity.quesandans;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.model.tabs.TabPagerAdapter;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.fragment.ChoicenessFragment;
import com.quarinor.speaker.fragment.MyQuestionAnswerFragment;

import java.util.ArrayList;
import java.util.List;

public class UserDefinedQaActivity extends BaseActivity {
    @BindView(R.id.tv_choiceness)
    TextView mTvChoiceness;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_my_defined_question_and_answer)
    TextView mTvMine;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_defined_q_and_a);
    }

    @Override
    public void initView() {
        setTitleText(R.string.user_defined_question_answer);
        setRightImage(R.drawable.add);
        initViewPager();
    }

    private void initViewPager() {
        ChoicenessFragment choicenessFragment = new ChoicenessFragment();
        MyQuestionAnswerFragment myQuestionAnswerFragment = new MyQuestionAnswerFragment();
        List<Fragment> list = new ArrayList<>();
        list.add(choicenessFragment);
        list.add(myQuestionAnswerFragment);
        TabPagerAdapter adpater = new TabPagerAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(adpater);

        // Only onPageSelected does any work. Styling is applied there because both swipes and the
        // header taps' setCurrentItem calls end up selecting a page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        switchTabStyle(mTvChoiceness, mTvMine);
                        break;
                    case 1:
                        switchTabStyle(mTvMine, mTvChoiceness);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.tv_choiceness)
    public void tv_choiceness() {
        // Does nothing when page 0 is already shown, avoiding a needless animated move.
        if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0, true);
        }
    }

    @OnClick(R.id.tv_my_defined_question_and_answer)
    public void tv_mine() {
        if (mViewPager.getCurrentItem() != 1) {
            mViewPager.setCurrentItem(1, true);
        }
    }

    /**
     * The first argument becomes the selected tab (30sp, fake bold, main color) and the second the
     * unselected one (24sp, plain, gray).
     */
    private void switchTabStyle(TextView backgroundTextView, TextView normalTextView) {
        backgroundTextView.setTextColor(getResources().getColor(R.color.main_color));
        backgroundTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
        backgroundTextView.getPaint().setFakeBoldText(true);

        normalTextView.setTextColor(getResources().getColor(R.color.color_494949));
        normalTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
        normalTextView.getPaint().setFakeBoldText(false);
    }

    /**
     * Opens the editor with type 0, the only type startCreate launches.
     */
    @Override
    public void onMenuClick(ImageView s) {
        CreateUserDefinedQuesAnsActivity.startCreate(this, 0);
    }
}
