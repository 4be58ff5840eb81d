package com.quarinor.speaker.event;

/**
 * A curated entry was added to the user's own list from its detail screen.
 */
public class RefreshCustumListEvent extends ChoicenessAddEvent {
}
