/*
 * Wraps a speaker log message as plain text, with no fields beyond those of SpeakerBaseData.
 */
package com.quarinor.speaker.adapter.chat;

import com.quarinor.speaker.adapter.chat.model.SpeakerBaseData;
import com.altemex.lib.msgcenter.bean.LogMessage;

public class TextMessage extends SpeakerBaseData {

  public TextMessage(LogMessage message) {
    super(message);
  }

}
