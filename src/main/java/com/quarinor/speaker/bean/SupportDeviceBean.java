/*
 * Pairs an icon resource id with a name resource id for one supported-device entry.
 */
package com.quarinor.speaker.bean;

public class SupportDeviceBean {
	public int iconResId;
	public int nameResId;

	public SupportDeviceBean(int iconId, int nameId) {
		iconResId = iconId;
		nameResId = nameId;
	}
}
