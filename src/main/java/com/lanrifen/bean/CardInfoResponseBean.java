/*
 * Holds the card part of a payment answer: installment split, authorisation code and issuing bank.
 * Gson reads and writes each field under the capitalised name in its @SerializedName.
 */
package com.lanrifen.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson builds this through the implicit no-argument constructor, so a key missing from the JSON
 * leaves its int at 0 and its string at null.
 */
public class CardInfoResponseBean {

	/**
	 * 分期期數
	 */
	@SerializedName("InstallmentPeriod")
	private int installmentPeriod;

	/**
	 * 首期金額
	 */
	@SerializedName("DownPayment")
	private int downPayment;

	/**
	 * 各期金額
	 */
	@SerializedName("MonthlyPayment")
	private int monthlyPayment;

	/**
	 * 授權碼
	 */
	@SerializedName("AuthCode")
	private String authCode;

	/**
	 * 發卡銀行
	 */
	@SerializedName("Bank")
	private String bank;

	public int getInstallmentPeriod() {
		return installmentPeriod;
	}

	public void setInstallmentPeriod(int installmentPeriod) {
		this.installmentPeriod = installmentPeriod;
	}

	public int getDownPayment() {
		return downPayment;
	}

	public void setDownPayment(int downPayment) {
		this.downPayment = downPayment;
	}

	public int getMonthlyPayment() {
		return monthlyPayment;
	}

	public void setMonthlyPayment(int monthlyPayment) {
		this.monthlyPayment = monthlyPayment;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

}
