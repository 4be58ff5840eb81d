/*
 * Holds the list of audio categories as the answer gives it; each entry has an id, a name, an
 * order number and covers in three sizes.
 */
package com.altemex.lib.audio.bean;

import java.util.List;

/**
 * The audio categories.
 */
public class CategoryBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One category, readable only through getters and never changed after it is read.
     */
    public static class ResultBean {
        private String id;
        private String name;
        /**
         * An int read as given; this class does no sorting by it.
         */
        private int orderNum;
        private String coverSmall;
        private String coverMiddle;
        private String coverLarge;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public String getCoverSmall() {
            return coverSmall;
        }

        public String getCoverMiddle() {
            return coverMiddle;
        }

        public String getCoverLarge() {
            return coverLarge;
        }
    }
}
