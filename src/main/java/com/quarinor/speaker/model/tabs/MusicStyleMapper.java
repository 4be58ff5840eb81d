/*
 * Converts music style names between a Chinese display list and an English key list paired by
 * index.
 */
package com.quarinor.speaker.model.tabs;

import java.util.Arrays;
import java.util.List;

public class MusicStyleMapper {
    /**
     * Entries pair by index, so both lists must keep the same order.
     */
    private List<String> chineseNames = Arrays.asList(
            "雀跃心情", "冰雪消融", "钢琴演奏", "蓝天白云", "外国风情",
            "幸福开启", "蔚蓝海底", "星光闪烁", "音符跳跃", "优雅旋律"
    );
    private List<String> englishNames = Arrays.asList(
            "cheerful_mood", "ice_thaw", "piano", "sky_cloud", "exotic",
            "happiness", "blue_sea", "bling_star", "musical_jumps", "elegant_melody"
    );

    public String toChinese(String english) {
        int index = englishNames.indexOf(english);
        // An unknown name comes back unchanged; for example, toChinese("piano") finds index 2 and
        // returns the third Chinese entry.
        return index != -1 ? chineseNames.get(index) : english;
    }

    public String toEnglish(String chinese) {
        int index = chineseNames.indexOf(chinese);
        return index != -1 ? englishNames.get(index) : chinese;
    }

    public List<String> getChineseNames() {
        return chineseNames;
    }
}
