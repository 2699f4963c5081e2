/*
 * Outer message envelope: merchant ID, a header written as RqHeader but also read from RpHeader,
 * and the Data payload.
 */
package com.lanrifen.bean;

import com.google.gson.annotations.SerializedName;

public class LanriFenRequestBean {
	
	@SerializedName("MerchantID")
	private String merchantId;
	
	/**
	 * RqHeader
	 */
	@SerializedName(value = "RqHeader", alternate = "RpHeader")
	private HeaderBean headerBean;
	
	/**
	 * Data
	 */
	@SerializedName("Data")
	private String dataBean;

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public HeaderBean getHeaderBean() {
		return headerBean;
	}

	public void setHeaderBean(HeaderBean headerBean) {
		this.headerBean = headerBean;
	}

	public String getDataBean() {
		return dataBean;
	}

	/**
	 * Data is a String, so Gson carries it as a JSON string rather than a nested object; a payload
	 * bean must be turned into text before it is set here.
	 */
	public void setDataBean(String dataBean) {
		this.dataBean = dataBean;
	}
	
}
