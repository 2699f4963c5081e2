/*
 * Token response payload that extends DataResponseCommonBean with the card token and its expiry.
 * The expiry is kept as the mapped string and as a LocalDateTime, each filled lazily from the
 * other through CommonConstant.DATETIME_FORMATTER.
 */
package com.lanrifen.bean;

import com.lanrifen.common.CommonConstant;
import com.google.gson.annotations.SerializedName;

import java.time.LocalDateTime;

public class DataResponseTokenBean extends DataResponseCommonBean {

	/**
	 * 信用卡記憶(Token)
	 */
	@SerializedName("Token")
	private String token;

	/**
	 * 信用卡記憶(Token)到期日
	 */
	@SerializedName("TokenExpireDate")
	private String tokenExpireDateTimeStr;
	private LocalDateTime tokenExpireDateTime;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTokenExpireDateTimeStr() {
		if (this.tokenExpireDateTimeStr == null && this.tokenExpireDateTime != null) {
			this.tokenExpireDateTimeStr = this.tokenExpireDateTime.format(CommonConstant.DATETIME_FORMATTER);
		}
		return this.tokenExpireDateTimeStr;
	}

	/**
	 * Stores only the string and leaves any cached LocalDateTime in place, so
	 * getTokenExpireDateTime keeps returning the earlier time until that cache is set to null.
	 */
	public void setTokenExpireDateTimeStr(String tokenExpireDateTimeStr) {
		this.tokenExpireDateTimeStr = tokenExpireDateTimeStr;
	}

	public LocalDateTime getTokenExpireDateTime() {
		if (this.tokenExpireDateTime == null && this.tokenExpireDateTimeStr != null) {
			// Throws DateTimeParseException if the string does not match the formatter; the result
			// is cached, so later calls do not re-parse.
			this.tokenExpireDateTime = LocalDateTime.parse(this.tokenExpireDateTimeStr, CommonConstant.DATETIME_FORMATTER);
		}
		return this.tokenExpireDateTime;
	}

	public void setTokenExpireDateTime(LocalDateTime tokenExpireDateTime) {
		this.tokenExpireDateTime = tokenExpireDateTime;
	}
}
