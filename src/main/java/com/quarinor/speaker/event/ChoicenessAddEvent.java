package com.quarinor.speaker.event;

/**
 * The curated entry last selected in the curated list was added to the user's own list.
 */
public class ChoicenessAddEvent {
}
