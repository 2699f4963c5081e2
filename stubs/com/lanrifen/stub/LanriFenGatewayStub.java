/*
 * STAND-IN for the LanriFen payment gateway, a billing service that cannot be had here. It is not the
 * gateway: it serves the token, create and query calls and a 3D page on this machine, at the port and paths
 * of the settings file, with its own AES and its own JSON handling by wire names. It keeps what it is sent
 * and answers from that. Every trade stays unpaid until a test's own call marks it paid or declined.
 */
package com.lanrifen.stub;

import com.lanrifen.common.CommonProperties;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.UnaryOperator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class LanriFenGatewayStub {

	public static final int ORDER_REFUSED = 10100001;
	public static final int ORDER_UNKNOWN = 10100002;
	public static final int CARD_DECLINED = 10100003;

	private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");

	private final CommonProperties prop = new CommonProperties();
	private final Map<String, JsonObject> orders = new ConcurrentHashMap<>(); // by MerchantTradeNo
	private final AtomicInteger tradeCount = new AtomicInteger();
	private final SecureRandom random = new SecureRandom();
	private final boolean threeD;
	private final HttpServer server;

	/**
	 * Starts the stand-in on the port of payment.url.
	 * 
	 * @param threeD false to answer the create call with an empty ThreeDURL
	 */
	public LanriFenGatewayStub(boolean threeD) throws IOException {
		this.threeD = threeD;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
				URI.create(prop.getPaymentURL()).getPort()), 0);
		server.createContext(path(prop.getPaymentURL() + prop.getTokenURL()), api(this::token));
		server.createContext(path(prop.getPaymentURL() + prop.getCreateURL()), api(this::create));
		server.createContext(path(prop.getQueryURL()), api(data -> trade(orders.get(text(data, "MerchantTradeNo")))));
		server.createContext(path(prop.getPaymentURL() + "/ThreeD"), this::threeDPage);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** A test's own call: the cardholder paid the trade. */
	public void markPaid(String orderId) {
		JsonObject order = orders.get(orderId);
		order.addProperty("TradeStatus", "1");
		order.addProperty("PaymentDate", LocalDateTime.now().format(DATE_FORMAT));
		order.addProperty("AuthCode", String.format("%06d", random.nextInt(1000000)));
	}

	/** A test's own call: the card issuer declined the trade. */
	public void markDeclined(String orderId) {
		orders.get(orderId).addProperty("Declined", true);
	}

	private JsonObject token(JsonObject data) {
		JsonObject orderInfo = data.getAsJsonObject("OrderInfo");
		JsonObject cardInfo = data.getAsJsonObject("CardInfo");
		String orderId = text(orderInfo, "MerchantTradeNo");
		if (orderId.isEmpty() || orderInfo.get("TotalAmount").getAsInt() <= 0) {
			return result(ORDER_REFUSED, "MerchantTradeNo is missing or TotalAmount is not above 0");
		}
		JsonObject order = new JsonObject();
		order.addProperty("MerchantTradeNo", orderId);
		order.addProperty("TotalAmount", orderInfo.get("TotalAmount").getAsInt());
		order.addProperty("MerchantTradeDate", text(orderInfo, "MerchantTradeDate"));
		order.addProperty("PaymentType", text(data, "ChoosePaymentList"));
		order.addProperty("CreditInstallment", text(cardInfo, "CreditInstallment"));
		order.addProperty("OrderResultURL", text(cardInfo, "OrderResultURL"));
		order.addProperty("Token", UUID.randomUUID().toString().replace("-", ""));
		orders.put(orderId, order);

		JsonObject answer = result(1, "Success");
		answer.addProperty("Token", text(order, "Token"));
		answer.addProperty("TokenExpireDate", LocalDateTime.now().plusDays(1).format(DATE_FORMAT));
		return answer;
	}

	private JsonObject create(JsonObject data) {
		JsonObject order = orders.get(text(data, "MerchantTradeNo"));
		if (order == null || !text(order, "Token").equals(text(data, "Token"))) {
			return result(ORDER_UNKNOWN, "Unknown token or order");
		}
		if (!order.has("TradeNo")) {
			order.addProperty("TradeNo", "LF" + System.currentTimeMillis() + tradeCount.incrementAndGet());
			order.addProperty("TradeDate", LocalDateTime.now().format(DATE_FORMAT));
			order.addProperty("TradeStatus", "0");
		}
		JsonObject orderInfo = new JsonObject();
		for (String key : new String[] { "MerchantTradeNo", "TradeNo", "TradeDate" }) {
			orderInfo.addProperty(key, text(order, key));
		}
		orderInfo.addProperty("TradeAmt", order.get("TotalAmount").getAsInt());
		JsonObject threeDInfo = new JsonObject();
		threeDInfo.addProperty("ThreeDURL", threeD ? prop.getPaymentURL() + "/ThreeD?TradeNo=" + text(order, "TradeNo") : "");

		JsonObject answer = result(1, "Success");
		answer.add("OrderInfo", orderInfo);
		answer.add("ThreeDInfo", threeDInfo);
		return answer;
	}

	/** The trade as it stands now: the query's answer, and the result the 3D page posts. */
	private JsonObject trade(JsonObject order) {
		if (order == null || !order.has("TradeNo")) {
			return result(ORDER_UNKNOWN, "Unknown order");
		}
		if (order.has("Declined")) {
			return result(CARD_DECLINED, "Declined by the card issuer");
		}
		int amount = order.get("TotalAmount").getAsInt();
		String installment = text(order, "CreditInstallment");
		int period = installment.isEmpty() ? 0 : Integer.parseInt(installment);
		int monthlyPayment = period > 1 ? amount / period : 0;
		boolean paid = "1".equals(text(order, "TradeStatus"));

		JsonObject orderInfo = new JsonObject();
		for (String key : new String[] { "MerchantTradeNo", "TradeNo", "TradeDate", "PaymentType", "PaymentDate", "TradeStatus" }) {
			orderInfo.addProperty(key, text(order, key));
		}
		orderInfo.addProperty("TradeAmt", amount);
		orderInfo.addProperty("ChargeFee", paid ? amount * 2 / 100.0 : 0);
		JsonObject cardInfo = new JsonObject();
		cardInfo.addProperty("InstallmentPeriod", period);
		cardInfo.addProperty("DownPayment", period > 1 ? amount - monthlyPayment * (period - 1) : amount);
		cardInfo.addProperty("MonthlyPayment", monthlyPayment);
		cardInfo.addProperty("AuthCode", text(order, "AuthCode"));
		cardInfo.addProperty("Bank", "Stand-in Bank");

		JsonObject answer = result(1, "Success");
		answer.add("OrderInfo", orderInfo);
		answer.add("CardInfo", cardInfo);
		return answer;
	}

	/** What the cardholder's browser does after the bank's step: posts ResultData to the OrderResultURL. */
	private void threeDPage(HttpExchange exchange) throws IOException {
		String tradeNo = exchange.getRequestURI().getQuery().replace("TradeNo=", "");
		JsonObject order = orders.values().stream().filter(o -> tradeNo.equals(text(o, "TradeNo"))).findFirst().orElse(null);
		if (order == null) {
			send(exchange, 404, "Unknown trade");
			return;
		}
		HttpURLConnection post = (HttpURLConnection) new URL(text(order, "OrderResultURL")).openConnection();
		post.setRequestMethod("POST");
		post.setDoOutput(true);
		post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream os = post.getOutputStream()) {
			os.write(("ResultData=" + URLEncoder.encode(transport(trade(order)).toString(), StandardCharsets.UTF_8))
					.getBytes(StandardCharsets.UTF_8));
		}
		int status = post.getResponseCode();
		try (InputStream is = status < 400 ? post.getInputStream() : post.getErrorStream()) {
			send(exchange, status, is == null ? "" : new String(is.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Checks the MerchantID, decrypts Data, and answers the call's data encrypted. */
	private HttpHandler api(UnaryOperator<JsonObject> call) {
		return exchange -> {
			JsonObject request = JsonParser.parseString(
					new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			String failure = prop.getMerchantId().equals(text(request, "MerchantID")) ? null : "Unknown MerchantID";
			JsonObject data = null;
			if (failure == null) {
				try {
					data = JsonParser.parseString(URLDecoder.decode(
							aes(Cipher.DECRYPT_MODE, text(request, "Data")), StandardCharsets.UTF_8)).getAsJsonObject();
				} catch (RuntimeException | GeneralSecurityException e) {
					failure = "Data cannot be decrypted";
				}
			}
			JsonObject answer = transport(failure == null ? call.apply(data) : null);
			if (failure != null) {
				answer.addProperty("TransMsg", failure);
			}
			send(exchange, 200, answer.toString());
		};
	}

	/** The outer answer; TransCode 1 with the data encrypted, or 0 when there is no data. */
	private JsonObject transport(JsonObject data) {
		JsonObject header = new JsonObject();
		header.addProperty("Timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		JsonObject answer = new JsonObject();
		answer.addProperty("MerchantID", prop.getMerchantId());
		answer.add("RpHeader", header);
		answer.addProperty("TransCode", data == null ? 0 : 1);
		answer.addProperty("TransMsg", "Success");
		if (data != null) {
			try {
				answer.addProperty("Data", aes(Cipher.ENCRYPT_MODE,
						URLEncoder.encode(data.toString(), StandardCharsets.UTF_8)));
			} catch (GeneralSecurityException e) {
				throw new IllegalStateException(e);
			}
		}
		return answer;
	}

	private static JsonObject result(int rtnCode, String rtnMsg) {
		JsonObject result = new JsonObject();
		result.addProperty("RtnCode", rtnCode);
		result.addProperty("RtnMsg", rtnMsg);
		return result;
	}

	private String aes(int mode, String text) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(prop.getHashKey().getBytes(StandardCharsets.UTF_8), "AES"),
				new IvParameterSpec(prop.getHashIv().getBytes(StandardCharsets.UTF_8)));
		if (mode == Cipher.ENCRYPT_MODE) {
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		}
		return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
	}

	private static String text(JsonObject object, String key) {
		return object == null || object.get(key) == null || object.get(key).isJsonNull() ? "" : object.get(key).getAsString();
	}

	private static String path(String url) {
		return URI.create(url).getPath();
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(bytes);
		}
	}
}
