/*
 * Carries only the cus_sel_id of a question-and-answer group, the same id that CustumDetailBean
 * holds. It has a fixed serialVersionUID and a toString that prints that id.
 */
package com.quarinor.speaker.bean;

import java.io.Serializable;

public class DeleteUnionChoicenessBean implements Serializable {

    private static final long serialVersionUID = 2470875419111410854L;
    private long cus_sel_id;

    public long getCus_sel_id() {
        return cus_sel_id;
    }

    public void setCus_sel_id(long cus_sel_id) {
        this.cus_sel_id = cus_sel_id;
    }

    @Override
    public String toString() {
        return "DeleteUnionChoicenessBean{" + "cus_sel_id=" + cus_sel_id + '}';
    }
}
