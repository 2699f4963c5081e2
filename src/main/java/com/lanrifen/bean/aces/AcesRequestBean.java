/*
 * Flat input holder for a payment request: CommonBean's order fields plus the return and
 * result-page URLs, description, item name, installment choice and language. Most fields carry the
 * same items as OrderInfoBean and CardInfoRequestBean. None has @SerializedName, so Gson would key
 * them by their Java field names.
 */
package com.lanrifen.bean.aces;

import com.lanrifen.bean.CommonBean;

public class AcesRequestBean extends CommonBean {

	/**
	 * 交易完成後的返回網址
	 */
	private String returnUrl;
	
	/**
	 * 付款結果頁網址
	 */
	private String orderResultUrl;
	
	/**
	 * 交易描述
	 */
	private String transactionDescription;
	
	/**
	 * 商品名稱
	 */
	private String itemName;

	/**
	 * 持卡人選擇的分期數
	 */
	private String creditInstallment;
	
	/**
	 * 語系
	 */
	private String language;
	
	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
	
	public String getOrderResultUrl() {
		return orderResultUrl;
	}

	public void setOrderResultUrl(String orderResultUrl) {
		this.orderResultUrl = orderResultUrl;
	}
	
	public String getTransactionDescription() {
		return transactionDescription;
	}

	public void setTransactionDescription(String transactionDescription) {
		this.transactionDescription = transactionDescription;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	/**
	 * Held as a String, the same type as CardInfoRequestBean's creditInstallment.
	 */
	public String getCreditInstallment() {
		return creditInstallment;
	}

	public void setCreditInstallment(String creditInstallment) {
		this.creditInstallment = creditInstallment;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

}
