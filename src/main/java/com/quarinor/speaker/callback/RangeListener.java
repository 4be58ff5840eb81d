package com.quarinor.speaker.callback;

public interface RangeListener {
    /**
     * Delivers both the previous and the new selection, so a listener can compare them.
     */
    void onRangeChanged(final int oldSelect, final int newSelect);
}
