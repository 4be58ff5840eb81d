/*
 * Immutable event whose type and bean are fixed at construction; getBean returns null whenever the
 * one-argument constructor was used.
 */
package com.quarinor.speaker.event;

import com.quarinor.speaker.bean.CustumDetailBean;

/**
 * The user's own Q&A list changed: type 0 an entry was added (bean), 1 the opened entry was edited
 * (bean), 2 the opened entry was deleted (no bean).
 */
public class CustumChangeEvent {
    private final int type;
    private final CustumDetailBean bean;

    /**
     * For type 2, which carries no entry; the bean is passed on as null.
     */
    public CustumChangeEvent(int type) {
        this(type, null);
    }

    public CustumChangeEvent(int type, CustumDetailBean bean) {
        this.type = type;
        this.bean = bean;
    }

    public int getType() {
        return type;
    }

    public CustumDetailBean getBean() {
        return bean;
    }
}
