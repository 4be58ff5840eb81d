/*
 * Holds the settings for one push channel (device id, token, login flag, app key and secret, udid
 * and OS type), each with a getter and setter, and renders them as JSON in toString.
 */
package com.altemex.lib.push.mqtt.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ChannelParams {

	private String tcDeviceId = "";
	private String token = null;
	private boolean isUserLogin = false;
	private String appKey;
	private String appSecret;
	public String udid;
	private int appOsType;

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public int getAppOsType() {
		return appOsType;
	}

	public void setAppOsType(int appOsType) {
		this.appOsType = appOsType;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public String getTcDeviceId() {
		return tcDeviceId;
	}

	public void setTcDeviceId(String tcDeviceId) {
		this.tcDeviceId = tcDeviceId;
	}

	/**
	 * Returns an empty string when no token is set or it is empty, so callers never get null;
	 * otherwise it returns the stored token.
	 */
	public String getToken() {
		String token = "";
		if (TextUtils.isEmpty(this.token)) {
			token = "";
		} else {
			token = this.token;
			try {
				URLEncoder.encode(token, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUdid() {
		return udid;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

	public boolean isUserLogin() {
		return isUserLogin;
	}

	public void setUserLogin(boolean isUserLogin) {
		this.isUserLogin = isUserLogin;
	}

	/**
	 * Gson serializes the fields themselves, not the getters, and by default leaves out any still
	 * null, such as token before setToken.
	 */
	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

}
