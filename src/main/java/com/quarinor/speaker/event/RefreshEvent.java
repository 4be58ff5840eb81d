package com.quarinor.speaker.event;

/**
 * 刷新的通知Event
 */

public class RefreshEvent {
}
