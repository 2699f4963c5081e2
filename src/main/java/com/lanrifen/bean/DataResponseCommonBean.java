/*
 * Carries the gateway's return code and message, read by Gson from RtnCode and RtnMsg. An absent
 * RtnCode leaves rtnCode at 0.
 */
package com.lanrifen.bean;

import com.google.gson.annotations.SerializedName;

public class DataResponseCommonBean {

	/**
	 * 回傳代碼，1 為成功
	 */
	@SerializedName("RtnCode")
	private int rtnCode;

	/**
	 * 回傳訊息
	 */
	@SerializedName("RtnMsg")
	private String rtnMessage;

	public int getRtnCode() {
		return rtnCode;
	}

	public void setRtnCode(int rtnCode) {
		this.rtnCode = rtnCode;
	}

	public String getRtnMessage() {
		return rtnMessage;
	}

	public void setRtnMessage(String rtnMessage) {
		this.rtnMessage = rtnMessage;
	}

}
