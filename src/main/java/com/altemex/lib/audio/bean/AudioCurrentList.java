/*
 * One page of audio items: pageCount is kept as text, and result holds the AudioCurrentInfo
 * entries.
 */
package com.altemex.lib.audio.bean;

import java.util.List;

public class AudioCurrentList {
    private String pageCount;
    private List<AudioCurrentInfo> result;

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public List<AudioCurrentInfo> getResult() {
        return result;
    }

    public void setResult(List<AudioCurrentInfo> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, which calls each item's toString in order; a
        // null list prints result=null.
        return "AudioCurrentList{" +
                "pageCount='" + pageCount + '\'' +
                ", result=" + result +
                '}';
    }
}
