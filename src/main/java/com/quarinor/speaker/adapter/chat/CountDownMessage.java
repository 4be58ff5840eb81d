/*
 * Pairs a speaker log message with an AlarmIntent for a countdown; the intent stays null until
 * setAlarmIntent supplies it.
 */
package com.quarinor.speaker.adapter.chat;

import com.quarinor.speaker.adapter.chat.model.SpeakerBaseData;
import com.altemex.lib.msgcenter.bean.LogMessage;

import melravik.scheme.AlarmIntent;

public class CountDownMessage extends SpeakerBaseData {

  private AlarmIntent alarmIntent;

  public CountDownMessage(LogMessage message) {
    super(message);
  }

  public AlarmIntent getAlarmIntent() {
    return alarmIntent;
  }

  public void setAlarmIntent(AlarmIntent alarmIntent) {
    this.alarmIntent = alarmIntent;
  }
}
