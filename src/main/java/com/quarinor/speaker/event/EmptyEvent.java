package com.quarinor.speaker.event;

/**
 * an empty event to notify event listener
 */

public class EmptyEvent {
}
