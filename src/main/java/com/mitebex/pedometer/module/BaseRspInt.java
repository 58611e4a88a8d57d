/*
 * Base of the response classes shown here, which inherit its Serializable marker. resultCode
 * defaults to 0 when a reply does not set it, and callers that test for 1 then treat that reply as
 * a failure.
 */
package com.mitebex.pedometer.module;

import java.io.Serializable;

/**
 * 接口返回的公共部分: resultCode 为 1 时成功
 */
public class BaseRspInt implements Serializable {

	private int resultCode;
	private String resultMessage;

	public BaseRspInt() {
		super();
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	@Override
	public String toString() {
		// Prints only the two base fields; subclasses that do not override this show nothing of
		// their own data.
		return "BaseRspInt{" +
				"resultCode=" + resultCode +
				", resultMessage='" + resultMessage + '\'' +
				'}';
	}
}
