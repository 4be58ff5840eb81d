/*
 * Describes a device's general capabilities as JSON-mapped fields. Memory and CPU figures are
 * strings, hardware presence and support flags are booleans, and other sensors are a free list of
 * names. Each field carries @SerializedName with a key equal to its Java name, so renaming a field
 * leaves the JSON key unchanged. Fields have no access modifier, so classes in this package can
 * reach them without the accessors.
 */
package com.altemex.lib.msgcenter.bean;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeneralInfo {

	/**
	 * Memory and CPU sizes are stored as plain text, so no unit or number format is enforced here.
	 */
	@SerializedName("totalMemory")
	@Nullable
	String totalMemory;

	@SerializedName("availableMemory")
	@Nullable
	String availableMemory;

	@SerializedName("cpuSize")
	@Nullable
	String cpuSize;


	/**
	 * Boolean flags are primitives, so a key missing from the parsed JSON leaves the flag at false
	 * rather than unset.
	 */
	@SerializedName("isRetainScreen")
	@Nullable
	boolean isRetainScreen;

	@SerializedName("isRetainCamera")
	@Nullable
	boolean isRetainCamera;

	@SerializedName("isRetainSpeaker")
	@Nullable
	boolean isRetainSpeaker;

	@SerializedName("isSurpportBluetooth")
	@Nullable
	boolean isSurpportBluetooth;

	@SerializedName("isSurpportGps")
	@Nullable
	boolean isSurpportGps;

	@SerializedName("isSurpportIndoorGps")
	@Nullable
	boolean isSurpportIndoorGps;

	@SerializedName("isSurpportDirectionBySound")
	@Nullable
	boolean isSurpportDirectionBySound;

	/**
	 * otherSensor stays null, not empty, when the key is absent, so readers should check for null
	 * before iterating.
	 */
	@SerializedName("otherSensor")
	@Nullable
	List<String> otherSensor;

	@Nullable
	public String getTotalMemory() {
		return totalMemory;
	}

	public void setTotalMemory(@Nullable String totalMemory) {
		this.totalMemory = totalMemory;
	}

	@Nullable
	public String getAvailableMemory() {
		return availableMemory;
	}

	public void setAvailableMemory(@Nullable String availableMemory) {
		this.availableMemory = availableMemory;
	}

	@Nullable
	public String getCpuSize() {
		return cpuSize;
	}

	public void setCpuSize(@Nullable String cpuSize) {
		this.cpuSize = cpuSize;
	}


	@Nullable
	public boolean isRetainScreen() {
		return isRetainScreen;
	}

	/**
	 * Boolean setters drop the is prefix (setRetainScreen) while the getters keep it
	 * (isRetainScreen), following the bean naming pair for boolean properties.
	 */
	public void setRetainScreen(@Nullable boolean retainScreen) {
		isRetainScreen = retainScreen;
	}

	@Nullable
	public boolean isRetainCamera() {
		return isRetainCamera;
	}

	public void setRetainCamera(@Nullable boolean retainCamera) {
		isRetainCamera = retainCamera;
	}

	@Nullable
	public boolean isSurpportGps() {
		return isSurpportGps;
	}

	public void setSurpportGps(@Nullable boolean surpportGps) {
		isSurpportGps = surpportGps;
	}

	@Nullable
	public boolean isRetainSpeaker() {
		return isRetainSpeaker;
	}

	public void setRetainSpeaker(@Nullable boolean retainSpeaker) {
		isRetainSpeaker = retainSpeaker;
	}

	@Nullable
	public boolean isSurpportBluetooth() {
		return isSurpportBluetooth;
	}

	public void setSurpportBluetooth(@Nullable boolean surpportBluetooth) {
		isSurpportBluetooth = surpportBluetooth;
	}

	@Nullable
	public boolean isSurpportIndoorGps() {
		return isSurpportIndoorGps;
	}

	public void setSurpportIndoorGps(@Nullable boolean surpportIndoorGps) {
		isSurpportIndoorGps = surpportIndoorGps;
	}

	@Nullable
	public boolean isSurpportDirectionBySound() {
		return isSurpportDirectionBySound;
	}

	public void setSurpportDirectionBySound(@Nullable boolean surpportDirectionBySound) {
		isSurpportDirectionBySound = surpportDirectionBySound;
	}

	@Nullable
	public List<String> getOtherSensor() {
		return otherSensor;
	}

	public void setOtherSensor(@Nullable List<String> otherSensor) {
		this.otherSensor = otherSensor;
	}
}
