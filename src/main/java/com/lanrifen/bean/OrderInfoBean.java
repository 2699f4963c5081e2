/*
 * Request-side OrderInfo object: CommonBean's trade number, time and amount, plus the result
 * notification URL, trade description and item name, all mapped by Gson.
 */
package com.lanrifen.bean;

import com.google.gson.annotations.SerializedName;

/**
 * OrderInfo Bean。
 */
public class OrderInfoBean extends CommonBean {

	/**
	 * 交易結果通知網址
	 */
	@SerializedName("ReturnURL")
	private String returnURL;

	/**
	 * 交易描述
	 */
	@SerializedName("TradeDesc")
	private String orderDescription;

	/**
	 * 商品名稱
	 */
	@SerializedName("ItemName")
	private String itemName;

	public String getReturnURL() {
		return returnURL;
	}

	public void setReturnURL(String returnURL) {
		this.returnURL = returnURL;
	}

	/**
	 * Named orderDescription in Java, but read and written as TradeDesc.
	 */
	public String getOrderDescription() {
		return orderDescription;
	}

	public void setOrderDescription(String orderDescription) {
		this.orderDescription = orderDescription;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

}
