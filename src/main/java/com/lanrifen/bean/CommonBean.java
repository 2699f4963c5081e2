/*
 * Shared order fields for request and response beans: trade number, trade time and amount, mapped
 * to JSON by Gson. The trade time is kept in two forms: a string that Gson reads and writes, and a
 * transient LocalDateTime. The accessors convert between them through
 * CommonConstant.DATETIME_FORMATTER. The other transient fields never appear in the JSON.
 */
package com.lanrifen.bean;

import com.lanrifen.common.CommonConstant;
import com.google.gson.annotations.SerializedName;

import java.time.LocalDateTime;

public class CommonBean {

	/**
	 * 廠商交易編號
	 */
	@SerializedName("MerchantTradeNo")
	private String orderId;

	/**
	 * 廠商交易時間
	 */
	@SerializedName(value = "MerchantTradeDate", alternate = "TradeDate")
	private String orderDatetimeStr;
	/**
	 * Transient, so Gson neither writes nor fills it. After Gson reads a bean only the string is
	 * set, and it is parsed on the first getOrderDatetime call.
	 */
	private transient LocalDateTime orderDatetime;

	/**
	 * 訂單金額
	 */
	@SerializedName(value = "TotalAmount", alternate = "TradeAmt")
	private int totalAmount;
	
	/**
	 * 交易類別
	 */
	private transient String trxType;	
	
	/**
	 * 持卡人特店會員編號
	 */
	private transient int shopperRefNo;
	
	/**
	 * 交易幣別
	 */
	private transient String currency;

	// The string and LocalDateTime forms of the order time are kept in sync lazily.
	public String getOrderDatetimeStr() {
		if (this.orderDatetimeStr == null && this.orderDatetime != null) {
			this.orderDatetimeStr = this.orderDatetime.format(CommonConstant.DATETIME_FORMATTER);
		}
		return this.orderDatetimeStr;
	}

	public void setOrderDatetimeStr(String orderDatetimeStr) {
		this.orderDatetimeStr = orderDatetimeStr;
		// Clearing the cache makes getOrderDatetime re-parse at once. A string that does not match
		// the formatter therefore throws DateTimeParseException here, not later.
		this.orderDatetime = null;
		getOrderDatetime();
	}

	public LocalDateTime getOrderDatetime() {
		if (this.orderDatetime == null && this.orderDatetimeStr != null) {
			this.orderDatetime = LocalDateTime.parse(this.orderDatetimeStr, CommonConstant.DATETIME_FORMATTER);
		}
		return this.orderDatetime;
	}

	public void setOrderDatetime(LocalDateTime orderDatetime) {
		this.orderDatetime = orderDatetime;
		// Null the string so the call below re-formats it from the new value; passing null leaves
		// both forms null.
		this.orderDatetimeStr = null;
		getOrderDatetimeStr();
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getTrxType() {
		return trxType;
	}

	public void setTrxType(String trxType) {
		this.trxType = trxType;
	}

	public int getShopperRefNo() {
		return shopperRefNo;
	}

	public void setShopperRefNo(int shopperRefNo) {
		this.shopperRefNo = shopperRefNo;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
}
