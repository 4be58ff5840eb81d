/*
 * One-method callback that gets the tapped row's position; the caller decides what it indexes.
 */
package com.quarinor.speaker.listener;

/**
 * A row of a list was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
