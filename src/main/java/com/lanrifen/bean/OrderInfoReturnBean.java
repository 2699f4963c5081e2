/*
 * Returned OrderInfo object: CommonBean's trade fields plus the gateway trade number, payment
 * type, payment date, fee and status. The payment date is kept as the mapped string and as a
 * LocalDateTime, each filled lazily from the other through CommonConstant.DATETIME_FORMATTER.
 */
package com.lanrifen.bean;

import com.lanrifen.common.CommonConstant;
import com.lanrifen.utils.CommonUtils;
import com.google.gson.annotations.SerializedName;

import java.time.LocalDateTime;

public class OrderInfoReturnBean extends CommonBean {

	/**
	 * 绿界交易编号
	 */
	@SerializedName("TradeNo")
	private String tradeNo;

	/**
	 * 交易付款方式
	 */
	@SerializedName("PaymentType")
	private String paymentType;

	/**
	 * 付款日期
	 */
	@SerializedName("PaymentDate")
	private String paymentDatetimeStr;
	/**
	 * Cache for the parsed payment date; it stays null until getPaymentDatetime parses the string
	 * or setPaymentDatetime sets it.
	 */
	private LocalDateTime paymentDatetime;

	/**
	 * 交易手续费
	 */
	@SerializedName("ChargeFee")
	private double chargeFee;

	/**
	 * 交易状况
	 */
	@SerializedName("TradeStatus")
	private String tradeStatus;

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getPaymentDatetimeStr() {
		if (this.paymentDatetimeStr == null && paymentDatetime != null) {
			this.paymentDatetimeStr = paymentDatetime.format(CommonConstant.DATETIME_FORMATTER);
		}
		return this.paymentDatetimeStr;
	}

	/**
	 * Replaces only the string; a cached paymentDatetime stays as it was.
	 */
	public void setPaymentDatetimeStr(String paymentDatetimeStr) {
		this.paymentDatetimeStr = paymentDatetimeStr;
	}

	public LocalDateTime getPaymentDatetime() {
		// Skips parsing when CommonUtils.isEmpty reports the string empty, so the result stays
		// null; a string that does not match the formatter throws DateTimeParseException.
		if (this.paymentDatetime == null && !CommonUtils.isEmpty(this.paymentDatetimeStr)) {
			this.paymentDatetime = LocalDateTime.parse(this.paymentDatetimeStr, CommonConstant.DATETIME_FORMATTER);
		}
		return this.paymentDatetime;
	}

	public void setPaymentDatetime(LocalDateTime paymentDatetime) {
		this.paymentDatetime = paymentDatetime;
	}

	public double getChargeFee() {
		return chargeFee;
	}

	public void setChargeFee(double chargeFee) {
		this.chargeFee = chargeFee;
	}

	public String getTradeStatus() {
		return tradeStatus;
	}

	public void setTradeStatus(String tradeStatus) {
		this.tradeStatus = tradeStatus;
	}
	
}
