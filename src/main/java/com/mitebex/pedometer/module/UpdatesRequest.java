/*
 * Serializable request for an update check. It carries the account phone, current app version,
 * channel number, platform flag, device serial number and app code, all as Strings set through
 * setters.
 */
package com.mitebex.pedometer.module;

import java.io.Serializable;

public class UpdatesRequest implements Serializable{
	
	/**
	 * 账号
	 */
	private String phone;
	/**
	 * 当前版本号
	 */
	private String versionApp;
	/**
	 * 渠道号
	 */
	private String channelNumber;
	/**
	 * IOS_0 Android_1
	 */
	private String iosAndriod;
	/**
	 * 手机唯一标识
	 */
	private String serialNumber;
	/**
	 * appcode
	 */
	private String appCode;

	public UpdatesRequest() {
		super();
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getVersionApp() {
		return versionApp;
	}

	public void setVersionApp(String versionApp) {
		this.versionApp = versionApp;
	}

	public String getChannelNumber() {
		return channelNumber;
	}

	public void setChannelNumber(String channelNumber) {
		this.channelNumber = channelNumber;
	}

	public String getIosAndriod() {
		return iosAndriod;
	}

	/**
	 * Accepts any string. The field's note gives 0 for iOS and 1 for Android, but nothing here
	 * enforces those values.
	 */
	public void setIosAndriod(String iosAndriod) {
		this.iosAndriod = iosAndriod;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * Stored unchanged, with no check on format or emptiness, so a null is sent as null.
	 */
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	/**
	 * Includes every field in declaration order, and a null field shows as the quoted text null.
	 */
	@Override
	public String toString() {
		return "UpdatesRequest{" +
				"phone='" + phone + '\'' +
				", versionApp='" + versionApp + '\'' +
				", channelNumber='" + channelNumber + '\'' +
				", iosAndriod='" + iosAndriod + '\'' +
				", serialNumber='" + serialNumber + '\'' +
				", appCode='" + appCode + '\'' +
				'}';
	}
}
