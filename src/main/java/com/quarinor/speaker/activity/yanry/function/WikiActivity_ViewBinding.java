/*
 * ButterKnife binding for WikiActivity. The constructor looks up the seven message text views in
 * source by id and assigns each to its field, throwing if any is missing or is not a TextView.
 * unbind runs the base unbind first, then clears all seven fields so the activity no longer holds
 * the views.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity_ViewBinding;

public class WikiActivity_ViewBinding<T extends WikiActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public WikiActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_msg_weather, "field 'tvWeather'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tvTime'", TextView.class);
        target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_msg_people, "field 'tvPeople'", TextView.class);
        target.tvHoliday = Utils.findRequiredViewAsType(source, R.id.tv_msg_holiday, "field 'tvHoliday'", TextView.class);
        target.tvEnglish = Utils.findRequiredViewAsType(source, R.id.tv_msg_english, "field 'tvEnglish'", TextView.class);
        target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_msg_history, "field 'tvHistory'", TextView.class);
        target.tvProperNoun = Utils.findRequiredViewAsType(source, R.id.tv_msg_proper_noun, "field 'tvProperNoun'", TextView.class);
    }

    @Override
    public void unbind() {
        WikiActivity target = (WikiActivity) this.target;
        super.unbind();

        // The fields are cleared in the same order they were bound; each is independent, so the
        // order has no effect.
        target.tvWeather = null;
        target.tvTime = null;
        target.tvPeople = null;
        target.tvHoliday = null;
        target.tvEnglish = null;
        target.tvHistory = null;
        target.tvProperNoun = null;
    }
}
