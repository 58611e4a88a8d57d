/*
 * Serializable request body with one String field, isFirstLaunch, which toString prints quoted and
 * shows as null when unset.
 */
package com.mitebex.pedometer.module;

import java.io.Serializable;

public class SplashRequest implements Serializable {

	private String isFirstLaunch;

	public SplashRequest() {
		super();
	}

	public String getIsFirstLaunch() {
		return isFirstLaunch;
	}

	public void setIsFirstLaunch(String isFirstLaunch) {
		this.isFirstLaunch = isFirstLaunch;
	}

	@Override
	public String toString() {
		return "SplashRequest{" +
				"isFirstLaunch='" + isFirstLaunch + '\'' +
				'}';
	}
}
