/*
 * Serializable splash response that extends BaseRspInt with a serial number, a string-to-string
 * key map, the nested advert settings, a first URL and a boot view array. toString prints these
 * fields and then appends BaseRspInt's own toString after the closing brace.
 */
package com.mitebex.pedometer.module;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class SplashRespone extends BaseRspInt implements Serializable {

	private String serialNumber;
	private HashMap<String,String> keys;
	private SplashADPageEntity pageJump;
	private String firstUrl;
	private String[] bootView;

	public SplashRespone() {
		super();
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public HashMap<String,String> getKeys() {
		return keys;
	}

	public void setKeys(HashMap<String,String> keys) {
		this.keys = keys;
	}

	public SplashADPageEntity getPageJump() {
		return pageJump;
	}

	public void setPageJump(SplashADPageEntity pageJump) {
		this.pageJump = pageJump;
	}

	public String getFirstUrl() {
		return firstUrl;
	}

	public void setFirstUrl(String firstUrl) {
		this.firstUrl = firstUrl;
	}

	public String[] getBootView() {
		return bootView;
	}

	/**
	 * Stores the caller's array reference as it is, so later changes to that array show through
	 * getBootView.
	 */
	public void setBootView(String[] bootView) {
		this.bootView = bootView;
	}

	/**
	 * Arrays.toString is used because a bare array would print its type and hash code instead of
	 * its elements.
	 */
	@Override
	public String toString() {
		return "SplashRespone{" +
				"serialNumber='" + serialNumber + '\'' +
				", keys=" + keys +
				", pageJump=" + pageJump +
				", firstUrl='" + firstUrl + '\'' +
				", bootView=" + Arrays.toString(bootView) +
				"} " + super.toString();
	}
}
