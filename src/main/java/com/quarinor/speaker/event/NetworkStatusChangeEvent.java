/*
 * Holds one boolean set at construction and read through getNetworkIsAble. toString renders it as
 * NetworkStatusChangeEvent{networkIsAble=true} or networkIsAble=false.
 */
package com.quarinor.speaker.event;

/**
 * network status change event
 */

public class NetworkStatusChangeEvent {

    private boolean networkIsAble;

    public NetworkStatusChangeEvent(boolean networkIsAble) {
        this.networkIsAble = networkIsAble;
    }

    public boolean getNetworkIsAble() {
        return networkIsAble;
    }


    @Override
    public String toString() {
        return "NetworkStatusChangeEvent{"
                + "networkIsAble=" + networkIsAble
                + '}';
    }


}
