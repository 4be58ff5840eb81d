/*
 * Fixed identifiers of the set-up protocol: one service, four characteristics with fixed roles in
 * the exchange, and the marker that opens a chunked message. The speaker uses the same values, so
 * changing one here breaks set-up with it.
 */
package com.quarinor.speaker.constants.yanry;

import java.util.UUID;

/**
 * The speaker's GATT service for network set-up and its characteristics (the app and the speaker
 * share these values).
 */
public final class BleConstants {
    /**
     * The service that holds the four characteristics below.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000a001-0000-1000-8000-00805f9b34fb");
    /** Wi-Fi list page: the app writes {"page_size","page_number"}, the speaker notifies the page. */
    public static final UUID WIFI_LIST_UUID = UUID.fromString("0000a002-0000-1000-8000-00805f9b34fb");
    /** Wi-Fi network to join: the app writes the network, the speaker notifies its device info. */
    public static final UUID CONFIG_UUID = UUID.fromString("0000a003-0000-1000-8000-00805f9b34fb");
    /** One status byte of the speaker's connection attempt (0x14: connected). */
    public static final UUID STATUS_UUID = UUID.fromString("0000a004-0000-1000-8000-00805f9b34fb");
    /** Read to end the set-up session; the speaker answers and leaves set-up mode. */
    public static final UUID CONTROL_UUID = UUID.fromString("0000a005-0000-1000-8000-00805f9b34fb");
    /**
     * Written or notified alone before a chunked message; every chunk after it is at least two
     * bytes (a count of chunks still to come, then data), so this single byte never reads as one.
     */
    public static final byte[] START_FLAG = {(byte) 0xFF};
}
