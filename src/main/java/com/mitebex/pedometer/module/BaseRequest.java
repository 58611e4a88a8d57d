/*
 * Serializable envelope for one API call, holding the target name, the input already serialized to
 * text, client details, an optional user token, a key, a timestamp and a signature.
 * HttpRequestDataHelper.getBaseRequest fills every field through the setters, and the getters and
 * toString only read them.
 */
package com.mitebex.pedometer.module;

import java.io.Serializable;

public class BaseRequest implements Serializable {

	private String api_key;
	private String userToken;
	private String apiTarget;
	private String api_client;
	/**
	 * Holds the call's parameter as JSON text, which is an empty string rather than null when the
	 * helper was given no parameter.
	 */
	private String apiInput;
	private String api_timespan;
	/**
	 * Computed once by the helper from apiTarget, api_key, apiInput and api_timespan plus a
	 * configured password, so changing any of those fields afterwards leaves it out of step with
	 * them.
	 */
	private String api_secret;
	public BaseRequest() {
		super();
	}
	
	public String getApi_key() {
		return api_key;
	}

	public void setApi_key(String api_key) {
		this.api_key = api_key;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getApiTarget() {
		return apiTarget;
	}

	public void setApiTarget(String apiTarget) {
		this.apiTarget = apiTarget;
	}

	public String getApi_client() {
		return api_client;
	}

	public void setApi_client(String api_client) {
		this.api_client = api_client;
	}

	public String getApiInput() {
		return apiInput;
	}

	public void setApiInput(String apiInput) {
		this.apiInput = apiInput;
	}

	public String getApi_timespan() {
		return api_timespan;
	}

	public void setApi_timespan(String api_timespan) {
		this.api_timespan = api_timespan;
	}

	public String getApi_secret() {
		return api_secret;
	}

	public void setApi_secret(String api_secret) {
		this.api_secret = api_secret;
	}

	@Override
	public String toString() {
		return "BaseRequest{" +
				"api_key='" + api_key + '\'' +
				", userToken='" + userToken + '\'' +
				", apiTarget='" + apiTarget + '\'' +
				", api_client='" + api_client + '\'' +
				", apiInput='" + apiInput + '\'' +
				", api_timespan='" + api_timespan + '\'' +
				", api_secret='" + api_secret + '\'' +
				'}';
	}
}
