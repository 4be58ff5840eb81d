package com.altemex.lib.msgcenter.bean;

/**
 * A device summary reported to the cloud; its fields are set by whoever reports it.
 */
public class DeviceSummaryInfo {
}
