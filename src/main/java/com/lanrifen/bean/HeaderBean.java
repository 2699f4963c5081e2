/*
 * Holds the header time as a string, mapped by Gson to and from the Timestamp key.
 */
package com.lanrifen.bean;

import com.google.gson.annotations.SerializedName;

public class HeaderBean {

	/**
	 * 傳入時間 (Unix timestamp)
	 */
	@SerializedName("Timestamp")
	private String timeStamp;

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

}
