/*
 * Pairs a speaker log message with a NoteIntent, which stays null until setNoteIntent is called.
 */
package com.quarinor.speaker.adapter.chat;

import com.quarinor.speaker.adapter.chat.model.SpeakerBaseData;
import com.altemex.lib.msgcenter.bean.LogMessage;

import melravik.scheme.NoteIntent;

public class NoteMessage extends SpeakerBaseData{

  private NoteIntent noteIntent;

  public NoteMessage(LogMessage message) {
    super(message);
  }

  public NoteIntent getNoteIntent() {
    return noteIntent;
  }

  public void setNoteIntent(NoteIntent noteIntent) {
    this.noteIntent = noteIntent;
  }


  /**
   * Prints only the note intent, under the label SpeakerNote rather than the class name.
   */
  @Override
  public String toString() {
    return "SpeakerNote{" +
        "noteIntent=" + noteIntent +
        '}';
  }
}
