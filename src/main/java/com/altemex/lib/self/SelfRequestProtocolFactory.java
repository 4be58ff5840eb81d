/*
 * Builds a SelfRequestHeader in one call through its Builder, which throws
 * IllegalArgumentException when businessType or command is empty.
 */
package com.altemex.lib.self;

public class SelfRequestProtocolFactory {
	public static <E> SelfRequestHeader<E> buildRequestContent(String udid, String businessType, String command, String protocolType,
			 E data) {
		return new SelfRequestHeader.Builder<>()
				.setBusinessType(businessType)
				.setCommand(command)
				.setData(data)
				.setProtocolType(protocolType)
				.setUdid(udid).build();
	}
}
