/*
 * Callback that is given the operation string of each unbind command.
 */
package com.altemex.lib.bind.listener;

public interface IUnBindDeviceStatelistener {

    void unBindStateChange(String command);
}
