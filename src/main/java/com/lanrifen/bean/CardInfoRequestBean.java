/*
 * Gson-mapped CardInfo object of a token request: the order result page URL and the installment
 * choice, both held as strings.
 */
package com.lanrifen.bean;

import com.google.gson.annotations.SerializedName;

public class CardInfoRequestBean {

	@SerializedName("OrderResultURL")
	private String orderResultURL;
	
	/**
	 * A String, so an unset value stays null, and with default settings Gson leaves the key out of
	 * its output.
	 */
	@SerializedName("CreditInstallment")
	private String creditInstallment;

	public String getOrderResultURL() {
		return orderResultURL;
	}

	public void setOrderResultURL(String orderResultURL) {
		this.orderResultURL = orderResultURL;
	}

	public String getCreditInstallment() {
		return creditInstallment;
	}

	public void setCreditInstallment(String creditInstallment) {
		this.creditInstallment = creditInstallment;
	}
	
}
