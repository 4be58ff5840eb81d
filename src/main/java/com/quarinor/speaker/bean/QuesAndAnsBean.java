/*
 * Holds one page of question-and-answer groups: the data list, a total count, and has_next_page
 * stored as an int. It has the same shape as VoiceCommandsBean.
 */
package com.quarinor.speaker.bean;

import java.util.List;

public class QuesAndAnsBean {
    private List<CustumDetailBean> data;
    private int total;
    private int has_next_page;

    public List<CustumDetailBean> getData() {
        return data;
    }

    public void setData(List<CustumDetailBean> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getHas_next_page() {
        return has_next_page;
    }

    public void setHas_next_page(int has_next_page) {
        this.has_next_page = has_next_page;
    }

    @Override
    public String toString() {
        // The printed label is BasePagingBean, not this class's name, so log output for this
        // object shows that text.
        return "BasePagingBean{" +
                "data=" + data +
                ", total=" + total +
                ", has_next_page=" + has_next_page +
                '}';
    }
}
