/*
 * Pairs a speaker log message with an AlarmIntent that is supplied after construction and stays
 * null until setAlarmIntent is called.
 */
package com.quarinor.speaker.adapter.chat;

import com.quarinor.speaker.adapter.chat.model.SpeakerBaseData;
import com.altemex.lib.msgcenter.bean.LogMessage;

import melravik.scheme.AlarmIntent;

public class AlarmMessage extends SpeakerBaseData {

  private AlarmIntent alarmIntent;

  public AlarmMessage(LogMessage message) {
    super(message);
  }


  public AlarmIntent getAlarmIntent() {
    return alarmIntent;
  }

  public void setAlarmIntent(AlarmIntent alarmIntent) {
    this.alarmIntent = alarmIntent;
  }


}
