/*
 * Carries a speaker log message, its AudioResult music item and one of five background drawables
 * chosen at random.
 */
package com.quarinor.speaker.adapter.chat;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.chat.model.SpeakerBaseData;
import com.altemex.lib.msgcenter.bean.LogMessage;

import melravik.scheme.AudioResult;

public class FmMessage extends SpeakerBaseData {

  private AudioResult.Music music;

  /**
   * The initial 1 is always replaced in the constructor by a random value from 0 to 4.
   */
  int bgIndex = 1;

  public int getBackgroundRes() {
    int resId = R.drawable.fm_item_bg_1;
    // 0 keeps the default fm_item_bg_1, and 1 to 4 map to bg_2 to bg_5. For example, a random 0.63
    // gives (int) 3.15 = 3 and fm_item_bg_4.
    switch (bgIndex) {
      case 1:
        resId = R.drawable.fm_item_bg_2;
        break;
      case 2:
        resId = R.drawable.fm_item_bg_3;
        break;
      case 3:
        resId = R.drawable.fm_item_bg_4;
        break;
      case 4:
        resId = R.drawable.fm_item_bg_5;
        break;
    }
    return resId;
  }

  public FmMessage(LogMessage message) {
    super(message);
    bgIndex = (int) (Math.random() * 5);
  }


  public void setMusic(AudioResult.Music music) {
    this.music = music;
  }

  public AudioResult.Music getMusic() {
    return music;
  }
}
