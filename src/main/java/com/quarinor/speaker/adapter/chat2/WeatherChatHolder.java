/*
 * Renders a weather reply in the chat list. createView inflates the left-hand weather layout,
 * caches its views and loads a circular device avatar. bindData casts the message to
 * WeatherMessage and passes it to showWeather. showWeather writes the spoken answer and the time,
 * then picks the day at the result's focus index. It shows that day's lowest and highest
 * temperature and its condition text, and chooses a background and icon from keywords in that
 * text.
 */
package com.quarinor.speaker.adapter.chat2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.chat.WeatherMessage;
import com.quarinor.speaker.adapter.chat.model.ChatMessage2;
import com.quarinor.speaker.manager.imageloader.GlideCircleTransform;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;

import java.util.List;

import melravik.scheme.WeatherResult;

public class WeatherChatHolder extends BaseViewHolder {
    private ImageView avatarView;

    private TextView contentView;

    private TextView timeView;

    private View chatView;

    private TextView temperatureView;

    private TextView describeView;

    private View backgroundView;

    private ImageView iconView;

    public WeatherChatHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void bindData(final ChatMessage2 message2) {
        showWeather((WeatherMessage) message2);
    }

    @Override
    protected View createView(final ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_chat_left_weather, parent, false);
        avatarView = view.findViewById(R.id.iv_chat_left_head);
        contentView = view.findViewById(R.id.tv_chat_left_weather_content);
        timeView = view.findViewById(R.id.tv_chat_left_time);
        temperatureView = view.findViewById(R.id.tv_chat_left_weather_temperature);
        describeView = view.findViewById(R.id.tv_chat_left_weather_describe);
        backgroundView = view.findViewById(R.id.rl_chat_left_weather_bg);
        chatView = view.findViewById(R.id.ll_chat_view);
        iconView = view.findViewById(R.id.iv_weather_icon);

        GlideRequestManager.get(parent.getContext()).load(R.drawable.device_head)
                .transform(new GlideCircleTransform(parent.getContext())).into(avatarView);
        return view;
    }

    /**
     * 天气信息.
     *
     * @param weatherMessage 天气信息类
     */
    public void showWeather(WeatherMessage weatherMessage) {
        //展示时间、聊天的语句
        contentView.setText(weatherMessage.getTtsAnswer());
        bindTime(timeView);

        //天气拼接
        WeatherResult result = weatherMessage.getWeatherResult();
        // focusDateIndex must be a valid position in weatherDays: an out-of-range index throws
        // IndexOutOfBoundsException, and a null result or null day list throws
        // NullPointerException before anything below is set.
        int focusDateIndex = result.getFocusDateIndex();
        List<WeatherResult.WeatherDay> weatherDays = result.getWeatherDays();
        WeatherResult.WeatherDay weatherDay = weatherDays.get(focusDateIndex);
        String highestTemperature = weatherDay.getHighestTemperature();
        String lowestTemperature = weatherDay.getLowestTemperature();
        // The format string gets the lowest temperature as its first argument and the highest as
        // its second; for lowest "3" and highest "9" the placeholders are filled in that order.
        temperatureView.setText(context.getString(R.string.speaker_weather_tmp, lowestTemperature, highestTemperature));
        String weather = weatherDay.getWeather();
        // A null or empty condition gets a fixed label plus the same sunny drawables as the final
        // else branch, so no branch leaves the previous row's drawables on a recycled view.
        if (TextUtils.isEmpty(weather)) {
            describeView.setText("晴");
            backgroundView.setBackgroundResource(R.drawable.weather_sunny_bg);
            iconView.setBackgroundResource(R.drawable.weather_sunny_icon);
        } else {
            describeView.setText(weather);

            // Keywords are tested in the order snow, rain, cloud, so a condition containing both
            // the snow and rain characters gets the snow drawables; text matching none of the
            // three falls through to sunny.
            if (weather.contains("雪")) {
                backgroundView.setBackgroundResource(R.drawable.weather_snow_bg);
                iconView.setBackgroundResource(R.drawable.weather_snow_icon);
            } else if (weather.contains("雨")) {
                backgroundView.setBackgroundResource(R.drawable.weather_rain_bg);
                iconView.setBackgroundResource(R.drawable.weather_rain_icon);
            } else if (weather.contains("云")) {
                backgroundView.setBackgroundResource(R.drawable.weather_cloudy_bg);
                iconView.setBackgroundResource(R.drawable.weather_cloudy_icon);
            } else {
                backgroundView.setBackgroundResource(R.drawable.weather_sunny_bg);
                iconView.setBackgroundResource(R.drawable.weather_sunny_icon);
            }
        }
    }
}
