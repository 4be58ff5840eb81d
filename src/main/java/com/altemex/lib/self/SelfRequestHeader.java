/*
 * Builds a generic request header holding a version, business type, command, protocol type,
 * payload and udid, plus a Promise made from the udid and a token taken when the header is
 * created. Builder.build requires a non-empty businessType and command, then calls the protected
 * constructor. The constructor looks up the client id and access token at that moment.
 */
package com.altemex.lib.self;

import android.text.TextUtils;

import com.altemex.lib.usercenter.TokenManger;
import com.altemex.lib.usercenter.bussinessbean.EffectiveToken;
import com.altemex.lib.utils.UserSpUtil;

public class SelfRequestHeader<T> {

	private String version = "3.0.0";
	 private String businessType;
	private String command;
	private String protocolType;
	private EffectiveToken tcl;
	private Promise promise;
	private T data;
	private String udid;

	protected SelfRequestHeader(String udid, String businessType, String command, String protocolType, T data) {
		this.businessType = businessType;
		this.command = command;
		this.protocolType = protocolType;
		this.data = data;
		this.udid = udid;
		// The udid must be assigned before getPromise runs, since the Promise is made from that
		// field.
		this.promise = getPromise();
		// The token is read once here, so a header built before a token change keeps the old
		// access token.
		this.tcl = getEffective();
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	private SelfEffectiveToken getEffective() {
		String clientId = UserSpUtil.getClientId();
		SelfEffectiveToken effectiveToken = new SelfEffectiveToken(clientId,
				TokenManger.getInstance().getAccessToken(), "2.0.0");
		return effectiveToken;
	}

	private Promise getPromise() {
		return new Promise(udid);
	}

	public static class Builder<E> {
		/**
		 * 业务类型
		 */
		private String businessType;
		/**
		 * 根据businessType 设置具体的业务命令，如开灯，
		 */
		private String command;
		private String protocolType;
		private E data;
		private String udid;

		public Builder setUdid(String udid) {
			this.udid = udid;
			return this;
		}

		public String getProtocolType() {
			return protocolType;
		}

		public Builder setProtocolType(String protocolType) {
			this.protocolType = protocolType;
			return this;
		}

		public Builder setBusinessType(String businessType) {
			this.businessType = businessType;
			return this;
		}

		public Builder setCommand(String command) {
			this.command = command;
			return this;
		}

		public Builder setData(E data) {
			this.data = data;
			return this;
		}

		/**
		 * TextUtils.isEmpty rejects both null and empty values; udid, protocolType and data are
		 * not checked and may be null.
		 */
		void check() {
			if (TextUtils.isEmpty(businessType)) {
				throw new IllegalArgumentException("businessType may not be null.");
			}

			if (TextUtils.isEmpty(command)) {
				throw new IllegalArgumentException("command may not be null.");
			}
		}

		public SelfRequestHeader build() {
			check();
			return new SelfRequestHeader<>(udid, businessType, command, protocolType, data);
		}
	}
}
