/*
 * Request payload for getting a card token. It extends DataCommonBean with Gson-mapped flags, the
 * chosen payment list, and two nested objects: OrderInfo, which brings the inherited CommonBean
 * trade fields, and CardInfo. Gson nests both objects in its JSON and, with default settings,
 * omits any that are left null.
 */
package com.lanrifen.bean;

import com.google.gson.annotations.SerializedName;

public class DataRequestTokenBean extends DataCommonBean {

	/**
	 * 是否儲存信用卡記憶(Token)
	 * <pre>
	 * 0: No
	 * 1: Yes
	 * </pre>
	 */
	@SerializedName("RememberCard")
	private int rememberCard;

	/**
	 * 付款畫面類別
	 */
	@SerializedName("PaymentUIType")
	private int paymentUiType;

	/**
	 * 付款方式類型
	 */
	@SerializedName("ChoosePaymentList")
	private String paymentType;

	/**
	 * 交易資料
	 */
	@SerializedName("OrderInfo")
	private OrderInfoBean orderInfo;
	
	/**
	 * 刷卡資訊
	 */
	@SerializedName("CardInfo")
	private CardInfoRequestBean cardInfo;

	public int getRememberCard() {
		return rememberCard;
	}

	/**
	 * Expects 0 or 1 per the field notes, but nothing here checks the range; an unset value is
	 * written as 0, meaning No.
	 */
	public void setRememberCard(int rememberCard) {
		this.rememberCard = rememberCard;
	}

	public int getPaymentUiType() {
		return paymentUiType;
	}

	public void setPaymentUiType(int paymentUiType) {
		this.paymentUiType = paymentUiType;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public OrderInfoBean getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfoBean orderInfo) {
		this.orderInfo = orderInfo;
	}

	public CardInfoRequestBean getCardInfo() {
		return cardInfo;
	}

	public void setCardInfo(CardInfoRequestBean cardInfo) {
		this.cardInfo = cardInfo;
	}
	
}
