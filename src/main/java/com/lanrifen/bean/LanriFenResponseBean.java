/*
 * Extends LanriFenRequestBean with the transport code and message, which Gson reads from TransCode
 * and TransMsg. The step and order ID are transient, so Gson neither writes nor fills them. They
 * hold a value only when a setter is called.
 */
package com.lanrifen.bean;

import com.google.gson.annotations.SerializedName;

public class LanriFenResponseBean extends LanriFenRequestBean {

	/**
	 * 傳輸代碼，1 為成功
	 */
	@SerializedName("TransCode")
	private int transCode;

	/**
	 * 傳輸訊息
	 */
	@SerializedName("TransMsg")
	private String transMessage;

	/**
	 * 交易步驟 (TOKEN, URL, PAYMENT)
	 */
	private transient String step;

	/**
	 * 廠商交易編號
	 */
	private transient String orderId;

	public int getTransCode() {
		return transCode;
	}

	public void setTransCode(int transCode) {
		this.transCode = transCode;
	}

	public String getTransMessage() {
		return transMessage;
	}

	public void setTransMessage(String transMessage) {
		this.transMessage = transMessage;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
