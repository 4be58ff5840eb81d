/*
 * Immutable event whose one id, fixed at construction, names the curated entry that may be added
 * again.
 */
package com.quarinor.speaker.event;

/**
 * An own entry copied from the curated entry cusSelId was deleted, so that curated entry can be
 * added again.
 */
public class CustumDeleteEvent {
    private final long cusSelId;

    public CustumDeleteEvent(long cusSelId) {
        this.cusSelId = cusSelId;
    }

    public long getCusSelId() {
        return cusSelId;
    }
}
