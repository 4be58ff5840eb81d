package com.quarinor.speaker.test.netconfig.view.list;

/**
 * Items of a ListDialog listing the speaker's Wi-Fi networks: the same one-line items as
 * BluetoothListItemAdapter, under the name the Wi-Fi screens use.
 */
public abstract class WifiListItemAdapter<T> extends BluetoothListItemAdapter<T> {
}
