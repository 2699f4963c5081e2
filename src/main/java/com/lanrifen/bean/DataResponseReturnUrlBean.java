/*
 * Result notification payload: extends DataResponseCommonBean with the simulated-payment flag and
 * the OrderInfo and CardInfo objects, read into OrderInfoReturnBean and CardInfoResponseBean.
 */
package com.lanrifen.bean;

import com.google.gson.annotations.SerializedName;

public class DataResponseReturnUrlBean extends DataResponseCommonBean {

	/**
	 * 是否為模擬付款<br>
     * 0: 代表此付款為真實交易<br>
     * 1: 模擬付款，此狀態僅發生在測試環境。
	 */
	@SerializedName("SimulatePaid")
	private int simulatePaid;
	
	/**
	 * OrderInfoReturnBean extends CommonBean, so the trade number, date and amount land here
	 * beside the payment fields; the date may arrive as MerchantTradeDate or TradeDate.
	 */
	@SerializedName("OrderInfo")
	private OrderInfoReturnBean orderInfoReturnBean;

	@SerializedName("CardInfo")
	private CardInfoResponseBean cardInfoBean;

	public int getSimulatePaid() {
		return simulatePaid;
	}

	public void setSimulatePaid(int simulatePaid) {
		this.simulatePaid = simulatePaid;
	}

	public OrderInfoReturnBean getOrderInfoReturnBean() {
		return orderInfoReturnBean;
	}

	public void setOrderInfoReturnBean(OrderInfoReturnBean orderInfoReturnBean) {
		this.orderInfoReturnBean = orderInfoReturnBean;
	}

	public CardInfoResponseBean getCardInfoBean() {
		return cardInfoBean;
	}

	public void setCardInfoBean(CardInfoResponseBean cardInfoBean) {
		this.cardInfoBean = cardInfoBean;
	}
	
}
