/*
 * Extends DataCommonBean with the order ID and payment token. Gson writes and reads them as
 * MerchantTradeNo and Token.
 */
package com.lanrifen.bean;

import com.google.gson.annotations.SerializedName;

public class DataRequestPaymentBean extends DataCommonBean {

	/**
	 * 廠商交易編號
	 */
	@SerializedName("MerchantTradeNo")
	private String orderId;

	/**
	 * 付款 Token
	 */
	@SerializedName("Token")
	private String token;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
