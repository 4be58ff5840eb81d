/*
 * Defines the single callback that moves part of an NLU result into a LogMessage. Default builds
 * the lookup from service-domain key to parser, so a caller picks the parser by the result's
 * domain and then calls parseResult.
 */
package com.altemex.lib.parse;

import com.altemex.lib.msgcenter.bean.LogMessage;

import java.util.HashMap;

import melravik.scheme.NLU;

public interface NLUParse {
    void parseResult(LogMessage logMessage, NLU nlu);

    final class Default {
        /**
         * Each call builds a new map with eight keys and new parser instances, so callers can
         * modify their copy without affecting later calls.
         */
        public HashMap<String, NLUParse> get() {
            HashMap<String, NLUParse> map = new HashMap<>();
            map.put("cn.yunzhisheng.music", new MusicParse());
            map.put("cn.yunzhisheng.audio", new AudioParse());
            map.put("cn.yunzhisheng.alarm", new AlarmParse());
            map.put("cn.yunzhisheng.reminder", new ReminderParse());
            map.put("cn.yunzhisheng.stock", new StockNLUParse());
            map.put("cn.yunzhisheng.weather", new WeatherParse());
            map.put("cn.yunzhisheng.note", new NoteParse());
            map.put("cn.yunzhisheng.news", new NewsParse());
            return map;
        }
    }
}
