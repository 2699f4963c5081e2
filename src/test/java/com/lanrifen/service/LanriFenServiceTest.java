package com.lanrifen.service;

import static com.lanrifen.example.LanriFenExample.newRequest;
import static com.lanrifen.example.LanriFenExample.open;
import static com.lanrifen.example.LanriFenExample.queryParameters;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanrifen.bean.aces.AcesResponseBean;
import com.lanrifen.example.LanriFenExample;
import com.lanrifen.stub.LanriFenGatewayStub;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * One database and one Tomcat serve every test, so rows persist between tests. That is why each
 * test uses its own order ID (J1, R3 and so on).
 */
class LanriFenServiceTest {

	private static Connection conn;
	private static Tomcat tomcat;
	private LanriFenGatewayStub gateway;
	private final LanriFenService service = new LanriFenService();

	/**
	 * Runs once before any test. The servlet at /result needs the connection, so the database
	 * opens first.
	 */
	@BeforeAll
	static void startCaller() throws Exception {
		conn = LanriFenExample.openDatabase();
		tomcat = LanriFenExample.startTomcat(conn);
	}

	/**
	 * Tomcat stops before the connection its servlet uses is closed.
	 */
	@AfterAll
	static void stopCaller() throws Exception {
		tomcat.stop();
		conn.close();
	}

	@BeforeEach
	void startGateway() throws Exception {
		gateway = new LanriFenGatewayStub(true);
	}

	@AfterEach
	void stopGateway() {
		gateway.stop();
	}

	// ---- one test a job ----

	@Test
	void getUrlRecordsTheTokenAndReturnsTheCreatePaymentPage() throws Exception {
		// The language is null, yet the page URL ends in en_US, so English is what getUrl uses
		// when no language is given.
		String url = service.getUrl(conn, newRequest("J1", 1000, "3", null));

		assertTrue(url.startsWith(LanriFenExample.SITE_URL + "/createPayment?orderId=J1&token="), url);
		assertTrue(url.endsWith("&language=en_US"), url);
		Map<String, Object> row = row("J1");
		assertEquals("TOKEN", row.get("STEPS"));
		assertEquals(1, row.get("TRANS_CODE"));
		assertEquals(1, row.get("RTN_CODE"));
	}

	@Test
	void createPaymentPageReturnsTheGatewaysThreeDUrl() throws Exception {
		String url = createPayment("J2");

		assertTrue(url.startsWith("http://localhost:28080/ThreeD?TradeNo=LF"), url);
		Map<String, Object> row = row("J2");
		assertEquals("URL", row.get("STEPS"));
		assertEquals(1, row.get("RTN_CODE"));
	}

	@Test
	void queryOrderByOrderIdRecordsTheTrade() throws Exception {
		createPayment("J3");
		AcesResponseBean bean = service.queryOrderByOrderId(conn, "J3");

		assertEquals("SALE", bean.getTrxType());
		assertEquals(1001, bean.getShopperRefNo());
		// Right after creation the trade is unpaid, so the query records TRADE_STATUS "0" and
		// IS_VALID N.
		assertFalse(bean.isValid());
		Map<String, Object> row = row("J3");
		assertEquals("PAYMENT", row.get("STEPS"));
		assertEquals(bean.getLanriFenOrderId(), row.get("TRADE_NO"));
		assertNotNull(row.get("TRADE_DATE"));
		assertEquals("0", row.get("TRADE_STATUS"));
		assertEquals(3, row.get("INST_PERIOD"));
		// 1000 in 3 installments: monthly 1000 / 3 = 333 and down payment 1000 - 2 × 333 = 334.
		assertEquals(334, row.get("INST_DOWN_PAY"));
		assertEquals(333, row.get("INST_MONTH_PAY"));
		assertEquals("N", row.get("IS_VALID"));
	}

	@Test
	void updateTransactionRecordsTheResultPostedThroughTomcat() throws Exception {
		String answer = open(createPayment("J4"));

		assertTrue(answer.contains("\"MerchantTradeNo\":\"J4\""), answer);
		assertTrue(answer.contains("\"step\":\"PAYMENT\""), answer);
		Map<String, Object> row = row("J4");
		assertEquals("PAYMENT", row.get("STEPS"));
		assertNotNull(row.get("TRADE_NO"));
		assertEquals(333, row.get("INST_MONTH_PAY"));
	}

	// ---- the rules and branches the jobs rest on ----

	@Test
	void refusedOrderIsRecordedAndThrown() throws Exception {
		// A total of 0 is refused. getUrl throws with the gateway's message but still leaves a
		// TOKEN row holding the refusal code.
		Exception e = assertThrows(Exception.class, () -> service.getUrl(conn, newRequest("R1", 0, "3", null)));

		assertTrue(e.getMessage().contains("TotalAmount"), e.getMessage());
		Map<String, Object> row = row("R1");
		assertEquals("TOKEN", row.get("STEPS"));
		assertEquals(LanriFenGatewayStub.ORDER_REFUSED, row.get("RTN_CODE"));
	}

	@Test
	void withoutThreeDCreatePaymentPageReturnsTheNon3dResultPageWithTheQueriedOrder() throws Exception {
		gateway.stop();
		gateway = new LanriFenGatewayStub(false);
		String url = createPayment("R2");

		// Without a 3D URL the service returns the site's non3dResult page, and its param holds
		// the queried order as JSON.
		assertTrue(url.startsWith(LanriFenExample.SITE_URL + "/non3dResult?param="), url);
		String param = queryParameters(url).get("param");
		Map<String, Object> row = row("R2");
		assertTrue(param.contains("\"MerchantTradeNo\":\"R2\""), param);
		assertTrue(param.contains("\"lanriFenOrderId\":\"" + row.get("TRADE_NO") + "\""), param);
		assertEquals("URL", row.get("STEPS"));
	}

	@Test
	void orderIsValidAndPaidOnlyOnceTheGatewaySaysPaid() throws Exception {
		createPayment("R3");
		assertFalse(service.queryOrderByOrderId(conn, "R3").isValid());
		assertEquals("N", row("R3").get("IS_VALID"));
		assertNull(row("R3").get("PAY_DATE"));

		gateway.markPaid("R3");
		AcesResponseBean bean = service.queryOrderByOrderId(conn, "R3");

		assertTrue(bean.isValid());
		Map<String, Object> row = row("R3");
		assertEquals("Y", row.get("IS_VALID"));
		assertEquals("1", row.get("TRADE_STATUS"));
		assertNotNull(row.get("PAY_DATE"));
		assertEquals(6, ((String) row.get("CARD_AUTH_CODE")).length());
	}

	@Test
	void declinedResultIsRecordedOnTheOrdersRow() throws Exception {
		String threeDUrl = createPayment("R4");
		// The decline is set after creation but before the 3D URL is opened, so the posted result
		// carries CARD_DECLINED.
		gateway.markDeclined("R4");
		open(threeDUrl);

		Map<String, Object> row = row("R4");
		assertEquals("PAYMENT", row.get("STEPS"));
		assertEquals(LanriFenGatewayStub.CARD_DECLINED, row.get("RTN_CODE"));
		// This checks only that the order is not Y, so N and null both pass.
		assertNotEquals("Y", row.get("IS_VALID"));
	}

	/**
	 * Runs the first two steps with 1000 in 3 installments and zh_TW, and returns whatever
	 * createPaymentPage gives.
	 */
	private String createPayment(String orderId) throws Exception {
		Map<String, String> page = queryParameters(service.getUrl(conn, newRequest(orderId, 1000, "3", "zh_TW")));
		return service.createPaymentPage(conn, page.get("orderId"), page.get("token"));
	}

	/**
	 * Reads the order's row into a map keyed by column name, and fails the test if there is none.
	 * Derby reports unquoted column names in upper case, which is why lookups use STEPS, RTN_CODE
	 * and so on.
	 */
	private static Map<String, Object> row(String orderId) throws Exception {
		Map<String, Object> row = new HashMap<>();
		try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM LANRIFEN_INTERFACE WHERE ORDER_ID = ?")) {
			ps.setString(1, orderId);
			try (ResultSet rs = ps.executeQuery()) {
				assertTrue(rs.next(), "no row for " + orderId);
				// JDBC columns are counted from 1, so the loop runs from 1 through the column
				// count.
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					row.put(rs.getMetaData().getColumnName(i), rs.getObject(i));
				}
			}
		}
		return row;
	}
}
