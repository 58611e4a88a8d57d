/*
 * Serializable holder of client device and app details. Every field is set through its own setter
 * and none has a getter, so values are only read by code that accesses the fields directly. All
 * fields stay null until set, and the constructor sets nothing.
 */
package com.mitebex.pedometer.module;

import java.io.Serializable;

/**
 * 客户端信息(api_client)
 */
public class ClientInfo implements Serializable {

	private String model;
	private String uniqid;
	private String mac;
	private String os;
	private String os_info;
	private String from;
	private String screen;
	private String op;
	private String product;
	private String net_type;
	private String app_vision;
	private String useID;
	private String sqNum;
	private String idfa;

	public ClientInfo() {
		super();
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setUniqid(String uniqid) {
		this.uniqid = uniqid;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setOs_info(String os_info) {
		this.os_info = os_info;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setScreen(String screen) {
		this.screen = screen;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setNet_type(String net_type) {
		this.net_type = net_type;
	}

	public void setApp_vision(String app_vision) {
		this.app_vision = app_vision;
	}

	public void setUseID(String useID) {
		this.useID = useID;
	}

	public void setSqNum(String sqNum) {
		this.sqNum = sqNum;
	}

	public void setIdfa(String idfa) {
		this.idfa = idfa;
	}
}
