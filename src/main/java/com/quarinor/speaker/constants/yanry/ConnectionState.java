/*
 * Four connection states: two settled ones and two in transition between them.
 */
package com.quarinor.speaker.constants.yanry;

public enum ConnectionState {
    Connected,
    Disconnected,
    Connecting,
    Disconnecting
}
