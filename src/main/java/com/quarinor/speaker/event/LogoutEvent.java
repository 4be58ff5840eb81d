package com.quarinor.speaker.event;

/**
 * logout event
 */

public class LogoutEvent {
}
