/*
 * Update-check reply that adds three fields to the shared result. They have getters and no
 * setters.
 */
package com.mitebex.pedometer.module;

/**
 * 版本更新接口的返回
 */
public class UpdatesRespone extends BaseRspInt {

	/** 1 强制更新, 0 不需要或可选更新 */
	private int forceUpdate;
	/** 更新说明 */
	private String updateContent;
	/** 新版本下载地址 */
	private String downloadUrl;

	public int getForceUpdate() {
		return forceUpdate;
	}

	public String getUpdateContent() {
		return updateContent;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
