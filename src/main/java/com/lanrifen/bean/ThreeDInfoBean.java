/*
 * Gson-mapped holder for the ThreeDInfo object of a payment response, carrying the 3D transaction
 * URL read from ThreeDURL.
 */
package com.lanrifen.bean;

import com.google.gson.annotations.SerializedName;

public class ThreeDInfoBean {

	/**
	 * 3D 交易網址
	 */
	@SerializedName("ThreeDURL")
	private String threeDurl;

	public String getThreeDurl() {
		return threeDurl;
	}

	public void setThreeDurl(String threeDurl) {
		this.threeDurl = threeDurl;
	}
}
