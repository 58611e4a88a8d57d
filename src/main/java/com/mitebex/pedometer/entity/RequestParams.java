/*
 * Bundles the eight api_* request values as public string fields with no getters, checks or
 * defaults; toString prints all eight, with api_timespan moved after api_client.
 */
package com.mitebex.pedometer.entity;

public class RequestParams {
	public String api_timespan;
	public String api_input;
	public String api_token;
	public String api_key;
	public String api_target;
	public String api_client;
	public String api_secret;
	public String api_project;


	@Override
	public String toString() {
		return "RequestParams{" +
				"api_input='" + api_input + '\'' +
				", api_token='" + api_token + '\'' +
				", api_key='" + api_key + '\'' +
				", api_target='" + api_target + '\'' +
				", api_client='" + api_client + '\'' +
				", api_timespan='" + api_timespan + '\'' +
				", api_secret='" + api_secret + '\'' +
				", api_project='" + api_project + '\'' +
				'}';
	}
}
