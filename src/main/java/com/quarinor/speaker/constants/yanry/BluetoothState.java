/*
 * Three Bluetooth states: hardware absent, turned off, or turned on.
 */
package com.quarinor.speaker.constants.yanry;

public enum  BluetoothState {
    NOT_EXIST, DISABLE, ENABLE
}
