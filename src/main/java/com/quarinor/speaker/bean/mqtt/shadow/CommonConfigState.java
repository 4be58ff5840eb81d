/*
 * Wraps a single CommonConfigInfo under the field name config, with a plain getter and setter.
 */
package com.quarinor.speaker.bean.mqtt.shadow;

public class CommonConfigState {

	private CommonConfigInfo config;

	public CommonConfigInfo getConfig() {
		return config;
	}

	public void setConfig(CommonConfigInfo config) {
		this.config = config;
	}
}
