package com.lanrifen.common;

public enum PaymentTypeEnum {

	ALL_PAYMENT_METHOD("0"), // 所有付款方式	
	CREDIT_CARD_ONE_TIME("1"), // 信用卡付款 (一次付清)
	CREDIT_CARD_INSTALLMENT("2"), // 信用卡付款 (分期付款)
	CARD_ATM("3"), // 信用卡 ATM 付款
	QR_CODE("4"), // QR Code 付款
	BAR_CODE("5"), // 條碼付款
	CARD_UNION("6"), // 聯合信用卡
	APPLE_PAY("7"), // Apple Pay
	CREDIT_CARD_PERIODIC_FLEXI("8"); // 信用卡定期付款
	
	/**
	 * Code stored as text, e.g. CARD_ATM is "3"; codes run "0" to "8" in declaration order.
	 */
	private final String value;

	PaymentTypeEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
