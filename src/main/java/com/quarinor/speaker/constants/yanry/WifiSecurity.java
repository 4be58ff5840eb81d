/*
 * Three Wi-Fi security kinds: WEP, WPA, or an open network.
 */
package com.quarinor.speaker.constants.yanry;

public enum WifiSecurity {
    WEP, WPA, INSECURE
}
