/*
 * Subclass of BaseDeviceProfileInfo that adds no fields or methods.
 */
package com.altemex.lib.bind;

public class UnBindDeviceProfileInfo extends BaseDeviceProfileInfo{
}
