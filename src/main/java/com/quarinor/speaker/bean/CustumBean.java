/*
 * Immutable pair of id and text: both are set only in the constructor and have no setters.
 */
package com.quarinor.speaker.bean;

import java.io.Serializable;

/**
 * One question or one answer of a custom Q&A entry: its id (0 for one not yet saved) and its text.
 */
public class CustumBean implements Serializable {
    private long id;
    private String content;

    public CustumBean(long id, String content) {
        this.id = id;
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        // Shows both fields: new CustumBean(0, "hi") prints CustumBean{id=0, content='hi'}.
        return "CustumBean{id=" + id + ", content='" + content + "'}";
    }
}
