package com.quarinor.speaker.views.wheelview.listener;

/**
 * Called when a wheel comes to rest on an item after a scroll.
 */
public interface OnItemSelectedListener {
    /**
     * @param index zero-based position of the item the wheel stopped on.
     */
    void onItemSelected(int index);
}
