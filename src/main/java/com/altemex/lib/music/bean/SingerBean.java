/*
 * Holds the hot singers, each with an id and a name.
 */
package com.altemex.lib.music.bean;

import java.util.List;

/**
 * The hot singers.
 */
public class SingerBean {
    private List<SingerInfo> singerList;

    public List<SingerInfo> getSingerList() {
        return singerList;
    }

    /**
     * One singer, readable only through getters.
     */
    public static class SingerInfo {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
