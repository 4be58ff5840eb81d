/*
 * Pairs a speaker log message with a WeatherResult, which stays null until setWeatherResult is
 * called, so readers of getWeatherResult must handle null.
 */
package com.quarinor.speaker.adapter.chat;

import com.quarinor.speaker.adapter.chat.model.SpeakerBaseData;
import com.altemex.lib.msgcenter.bean.LogMessage;

import melravik.scheme.WeatherResult;

public class WeatherMessage extends SpeakerBaseData {

  private WeatherResult weatherResult;

  public WeatherMessage(LogMessage message) {
    super(message);
  }

  public WeatherResult getWeatherResult() {
    return weatherResult;
  }

  public void setWeatherResult(WeatherResult weatherResult) {
    this.weatherResult = weatherResult;
  }

}
