/*
 * Gathers for the caller the outcome of a payment step in one object: step, transport and return
 * codes, the gateway's trade number and dates, status, installment split, fee, card details and a
 * valid flag. None of its fields has @SerializedName, so Gson writes them under their Java names.
 * That is how "step" and "lanriFenOrderId" appear in the JSON the tests read. Fields never set
 * stay 0, false or null.
 */
package com.lanrifen.bean.aces;

import com.lanrifen.bean.CommonBean;

import java.time.LocalDateTime;

/**
 * Fields such as trxType and shopperRefNo, which the tests read through getTrxType and
 * getShopperRefNo, come from CommonBean, not from this class.
 */
public class AcesResponseBean extends CommonBean {

	/**
	 * 交易步驟 (TOKEN, URL, PAYMENT)
	 */
	private String step;

	/**
	 * 傳輸代碼
	 */
	private int transactionCode;

	/**
	 * 傳輸訊息
	 */
	private String transactionMessage;

	/**
	 * 回傳代碼
	 */
	private int returnCode;

	/**
	 * 回傳訊息
	 */
	private String returnMessage;

	/**
	 * LanriFen 交易編號
	 */
	private String lanriFenOrderId;

	/**
	 * LanriFen 交易時間
	 */
	private LocalDateTime lanriFenOrderDate;

	/**
	 * 交易狀態，1 為已付款
	 */
	private String transactionStatus;

	/**
	 * 交易付款方式
	 */
	private String paymentType;

	/**
	 * 付款日期
	 */
	private LocalDateTime payDate;

	/**
	 * 分期期數
	 */
	private int installmentPeriod;

	/**
	 * 首期金額
	 */
	private int downPayment;

	/**
	 * 各期金額
	 */
	private int monthlyPayment;

	/**
	 * 交易手續費
	 */
	private double chargeAmount;

	/**
	 * 授權碼
	 */
	private String cardAuthCode;

	/**
	 * 發卡銀行
	 */
	private String cardBank;

	/**
	 * 是否付款成功
	 */
	private boolean valid;

	/**
	 * The tests see getUrl record TOKEN, createPaymentPage record URL, and the order query and the
	 * posted result record PAYMENT.
	 */
	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public int getTransactionCode() {
		return transactionCode;
	}

	public void setTransactionCode(int transactionCode) {
		this.transactionCode = transactionCode;
	}

	public String getTransactionMessage() {
		return transactionMessage;
	}

	public void setTransactionMessage(String transactionMessage) {
		this.transactionMessage = transactionMessage;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}

	public String getLanriFenOrderId() {
		return lanriFenOrderId;
	}

	public void setLanriFenOrderId(String lanriFenOrderId) {
		this.lanriFenOrderId = lanriFenOrderId;
	}

	public LocalDateTime getLanriFenOrderDate() {
		return lanriFenOrderDate;
	}

	public void setLanriFenOrderDate(LocalDateTime lanriFenOrderDate) {
		this.lanriFenOrderDate = lanriFenOrderDate;
	}

	/**
	 * This is a string, not a number, so compare it with "1" and not 1. The tests see "0" before
	 * payment and "1" after it.
	 */
	public String getTransactionStatus() {
		return transactionStatus;
	}

	public void setTransactionStatus(String transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	/**
	 * The tests see PAY_DATE stay empty for an unpaid order and filled once the gateway reports
	 * the trade paid.
	 */
	public LocalDateTime getPayDate() {
		return payDate;
	}

	public void setPayDate(LocalDateTime payDate) {
		this.payDate = payDate;
	}

	public int getInstallmentPeriod() {
		return installmentPeriod;
	}

	public void setInstallmentPeriod(int installmentPeriod) {
		this.installmentPeriod = installmentPeriod;
	}

	/**
	 * In the tests, 1000 in 3 installments gives a monthly payment of 1000 / 3 = 333 and a down
	 * payment of 1000 - 2 × 333 = 334, so the first installment takes the remainder.
	 */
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

	/**
	 * This is a double, unlike the int amounts, so a fee can hold a fraction of the currency unit.
	 */
	public double getChargeAmount() {
		return chargeAmount;
	}

	public void setChargeAmount(double chargeAmount) {
		this.chargeAmount = chargeAmount;
	}

	public String getCardAuthCode() {
		return cardAuthCode;
	}

	public void setCardAuthCode(String cardAuthCode) {
		this.cardAuthCode = cardAuthCode;
	}

	public String getCardBank() {
		return cardBank;
	}

	public void setCardBank(String cardBank) {
		this.cardBank = cardBank;
	}

	/**
	 * The tests expect false while the trade is unpaid and true once the gateway reports it paid,
	 * matching IS_VALID N and Y in the table.
	 */
	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

}
