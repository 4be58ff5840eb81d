/*
 * Extends EffectiveToken with a uversion string that the constructor sets, replacing the "2.0.0"
 * default.
 */
package com.altemex.lib.self;

import com.altemex.lib.usercenter.bussinessbean.EffectiveToken;

public class SelfEffectiveToken extends EffectiveToken {

	private String uversion = "2.0.0";

	public SelfEffectiveToken(String clientId, String accessToken, String uversion) {
		super(clientId, accessToken);
		this.uversion = uversion;
	}
}
