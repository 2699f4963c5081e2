/*
 * Holds the merchant ID, which Gson maps to and from the MerchantID key.
 */
package com.lanrifen.bean;

import com.google.gson.annotations.SerializedName;

public class DataCommonBean {

	/**
	 * 特店編號
	 */
	@SerializedName("MerchantID")
	private String merchantId;

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

}
