/*
 * Payment response: the token fields of DataResponseTokenBean plus the OrderInfo and ThreeDInfo
 * objects.
 */
package com.lanrifen.bean;

import com.google.gson.annotations.SerializedName;

public class DataResponsePaymentBean extends DataResponseTokenBean {

	/**
	 * 廠商交易資料
	 */
	@SerializedName("OrderInfo")
	private CommonBean orderInfoBean;
	
	/**
	 * 交易 3D 資料
	 */
	@SerializedName("ThreeDInfo")
	private ThreeDInfoBean threeDInfoBean;

	/**
	 * Because OrderInfo is typed as CommonBean, only its mapped trade number, time and amount are
	 * read; the transient fields stay unset.
	 */
	public CommonBean getOrderInfoBean() {
		return orderInfoBean;
	}

	public void setOrderInfoBean(CommonBean orderInfoBean) {
		this.orderInfoBean = orderInfoBean;
	}

	public ThreeDInfoBean getThreeDInfoBean() {
		return threeDInfoBean;
	}

	public void setThreeDInfoBean(ThreeDInfoBean threeDInfoBean) {
		this.threeDInfoBean = threeDInfoBean;
	}
	
}
