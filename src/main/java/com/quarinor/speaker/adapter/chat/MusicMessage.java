/*
 * Carries a speaker log message, its MusicResult music item and one of five background drawables
 * chosen at random.
 */
package com.quarinor.speaker.adapter.chat;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.chat.model.SpeakerBaseData;
import com.altemex.lib.msgcenter.bean.LogMessage;

import melravik.scheme.MusicResult;

public class MusicMessage extends SpeakerBaseData {

  private MusicResult.Music music;

  /**
   * Always overwritten in the constructor with a random value from 0 to 4.
   */
  int bgIndex = 1;

  public MusicMessage(LogMessage message) {
    super(message);
    bgIndex = (int) (Math.random() * 5);
  }

  public int getBackgroundRes() {
    int resId = R.drawable.music_item_bg_1;
    // 0 keeps the default music_item_bg_1, and 1 to 4 map to bg_2 to bg_5. For example, a random
    // 0.2 gives (int) 1.0 = 1 and music_item_bg_2.
    switch (bgIndex) {
      case 1:
        resId = R.drawable.music_item_bg_2;
        break;
      case 2:
        resId = R.drawable.music_item_bg_3;
        break;
      case 3:
        resId = R.drawable.music_item_bg_4;
        break;
      case 4:
        resId = R.drawable.music_item_bg_5;
        break;
    }
    return resId;
  }

  public MusicResult.Music getMusic() {
    return music;
  }

  public void setMusic(MusicResult.Music music) {
    this.music = music;
  }
}
