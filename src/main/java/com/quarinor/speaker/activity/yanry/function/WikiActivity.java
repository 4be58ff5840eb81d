/*
 * Help screen for the wiki module. It shows seven example message texts, one per text view, and
 * each text is read through SpeakerUtils.getFormattedString from its string resource. All seven
 * are set once in initView, after the layout has been bound; nothing here loads data.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.helpers.SpeakerUtils;

/**
 * @describe:点击万事通模块进入功能语排列入口的界面
 */
public class WikiActivity extends BaseActivity {

    @BindView(R.id.tv_msg_weather)
    TextView tvWeather;
    @BindView(R.id.tv_msg_time)
    TextView tvTime;
    @BindView(R.id.tv_msg_people)
    TextView tvPeople;
    @BindView(R.id.tv_msg_holiday)
    TextView tvHoliday;
    @BindView(R.id.tv_msg_english)
    TextView tvEnglish;
    @BindView(R.id.tv_msg_history)
    TextView tvHistory;
    @BindView(R.id.tv_msg_proper_noun)
    TextView tvProperNoun;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_function_wiki);
    }

    @Override
    public void initView() {
        showTitle(R.string.label_wiki);

        // Each text goes through SpeakerUtils.getFormattedString instead of setText with the
        // resource id directly. The seven lines differ only in the resource and the target view.
        tvWeather.setText(SpeakerUtils.getFormattedString(R.string.wiki_msg_weather));
        tvTime.setText(SpeakerUtils.getFormattedString(R.string.wiki_msg_time));
        tvPeople.setText(SpeakerUtils.getFormattedString(R.string.wiki_msg_people));
        tvHoliday.setText(SpeakerUtils.getFormattedString(R.string.wiki_msg_holiday));
        tvEnglish.setText(SpeakerUtils.getFormattedString(R.string.wiki_msg_english));
        tvHistory.setText(SpeakerUtils.getFormattedString(R.string.wiki_msg_history));
        tvProperNoun.setText(SpeakerUtils.getFormattedString(R.string.wiki_msg_proper_noun));
    }
}
