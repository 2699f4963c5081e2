/*
 * Reads settings from a fixed external properties file and exposes them through typed getters. The
 * file is loaded lazily into one Properties cache on the first getter call. Each string getter
 * returns the raw value, which may be null, and only prints a warning to stderr when the value is
 * missing or empty. The two timeout getters keep only the digits and parse them, returning 0 when
 * nothing usable is left.
 */
package com.lanrifen.common;

import com.lanrifen.utils.CommonUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class CommonProperties {

	/**
	 * This cache belongs to each instance, so separate CommonProperties objects each read the file
	 * on their own.
	 */
	private Properties prop = new Properties();

	/**
	 * Read the external properties file under /data/lanriFen/lanriFen.properties
	 * 
	 * @return Properties
	 */
	private Properties getProp() {
		// Emptiness is the only trigger for loading. A missing, unreadable or empty file therefore
		// leaves the cache empty and is read again on every later getter call. The error is
		// printed, not thrown, so callers get null values rather than an exception.
		if (prop.isEmpty()) {
			try (FileInputStream fis = new FileInputStream("/data/lanriFen/lanriFen.properties")) {
				prop.load(fis);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return prop;
	}

	public String getMerchantId() {
		String merchantId = getProp().getProperty("merchant.id");
		if (CommonUtils.isEmpty(merchantId)) {
			System.err.println("Merchant ID cannot be empty!");
		}
		return merchantId;
	}

	public String getHashKey() {
		String hashKey = getProp().getProperty("hash.key");
		if (CommonUtils.isEmpty(hashKey)) {
			System.err.println("Hash Key is empty!");
		}
		return hashKey;
	}

	public String getHashIv() {
		String hashIv = getProp().getProperty("hash.iv");
		if (CommonUtils.isEmpty(hashIv)) {
			System.err.println("Hash IV is empty!");
		}
		return hashIv;
	}

	public String getPaymentURL() {
		String paymentURL = getProp().getProperty("payment.url");
		if (CommonUtils.isEmpty(paymentURL)) {
			System.err.println("Payment URL cannot be empty!");
		}
		return paymentURL;
	}

	public String getQueryURL() {
		String queryURL = getProp().getProperty("query.trade.url");
		if (CommonUtils.isEmpty(queryURL)) {
			System.err.println("Query Trade URL cannot be empty!");
		}
		return queryURL;
	}

	public String getTokenURL() {
		String tokenURL = getProp().getProperty("url.token");
		if (CommonUtils.isEmpty(tokenURL)) {
			System.err.println("URL Token cannot be empty!");
		}
		return tokenURL;
	}

	public String getCreateURL() {
		String createURL = getProp().getProperty("url.create");
		if (CommonUtils.isEmpty(createURL)) {
			System.err.println("URL Create cannot be empty!");
		}
		return createURL;
	}

	public String getCreatePaymentPage() {
		String paymentPage = getProp().getProperty("local.create.payment.page");
		if (CommonUtils.isEmpty(paymentPage)) {
			System.err.println("Local Create Payment Page cannot be empty!");
		}
		return paymentPage;
	}

	public String getNon3dResultPage() {
		String non3dPage = getProp().getProperty("local.non.3d.result.page");
		if (CommonUtils.isEmpty(non3dPage)) {
			System.err.println("Local Non 3D Result Page cannot be empty!");
		}
		return non3dPage;
	}

	public int getConnectionTimeout() {
		// Every run of non-digits is removed before parsing. For example, "30s" gives 30, "1.5"
		// gives 15 and "-5" gives 5. An absent key gives "" and then 0. A digit string too large
		// for an int makes parseInt throw NumberFormatException.
		String connectionTimeoutStr = getProp().getProperty("CONNECTION_TIMEOUT", "").replaceAll("\\D+", "");
		int connectionTimeout = CommonUtils.isEmpty(connectionTimeoutStr) ? 0 : Integer.parseInt(connectionTimeoutStr);
		// Only a warning is printed; a result of 0 is still returned to the caller.
		if (connectionTimeout < 1) {
			System.err.println("Connection Timeout cannot be empty!");
		}
		return connectionTimeout;
	}

	public int getReadTimeout() {
		// Parsed the same way as the connection timeout: non-digits are stripped, and an absent or
		// empty value gives 0.
		String readTimeoutStr = getProp().getProperty("READ_TIMEOUT", "").replaceAll("\\D+", "");
		int readTimeout = CommonUtils.isEmpty(readTimeoutStr) ? 0 : Integer.parseInt(readTimeoutStr);
		if (readTimeout < 1) {
			System.err.println("Read Timeout cannot be empty!");
		}
		return readTimeout;
	}

}
