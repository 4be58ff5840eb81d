/*
 * Pairs a speaker log message with a ReminderIntent; the constructor passes only the log message
 * to the base class, so the intent is null until setReminderIntent.
 */
package com.quarinor.speaker.adapter.chat;

import com.quarinor.speaker.adapter.chat.model.SpeakerBaseData;
import com.altemex.lib.msgcenter.bean.LogMessage;

import melravik.scheme.ReminderIntent;

public class DateReminderMessage extends SpeakerBaseData {

  private ReminderIntent reminderIntent;

  public DateReminderMessage(LogMessage message) {
    super(message);
  }

  public ReminderIntent getReminderIntent() {
    return reminderIntent;
  }

  public void setReminderIntent(ReminderIntent reminderIntent) {
    this.reminderIntent = reminderIntent;
  }


}
