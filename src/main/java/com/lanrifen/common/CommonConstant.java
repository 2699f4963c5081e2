/*
 * Fixed codes, flags and formats shared by the payment code. The DAO compares against them and
 * writes them to the LANRIFEN_INTERFACE table.
 */
package com.lanrifen.common;

import java.time.format.DateTimeFormatter;

public class CommonConstant {

	public static final int TRANS_CODE_PENDING = 0;
	/**
	 * The DAO uses this value two ways: it compares return codes to 1 and transaction status text
	 * to "1".
	 */
	public static final int TRANS_CODE_SUCCESS = 1;
	
	public static final int REMEMBER_CARD_NO = 0;
	public static final int REMEMBER_CARD_YES = 1;
	
	public static final int PAYMENT_UI_TYPE_CREDIT_CARD_PERIODIC_FIXED_AMOUNT = 0;
	public static final int PAYMENT_UI_TYPE_OTHERS = 2;

	// Date time format
	public static final String DATETIME_FORMAT = "yyyy/MM/dd HH:mm:ss";
	/**
	 * Built once from the pattern. DateTimeFormatter is immutable, so this single instance can be
	 * shared.
	 */
	public static final DateTimeFormatter DATETIME_FORMATTER = DateTimeFormatter.ofPattern(DATETIME_FORMAT);

	public static final String STEP_TOKEN = "TOKEN";
	public static final String STEP_CREATE_PAYMENT = "URL";
	public static final String STEP_PAYMENT_RESULT = "PAYMENT";
	/**
	 * The DAO updates a row only while IS_VALID is N. A successful result can switch it to Y.
	 */
	public static final String IS_VALID_NO = "N";
	public static final String IS_VALID_YES = "Y";

	public static final String CURRENCY_TAIWAN = "NTD";
	public static final String LANGUAGE_ENGLISH = "en_US";
	public static final String LANGUAGE_TRADITIONAL_CHINESE = "zh_TW";
}
