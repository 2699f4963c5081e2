package com.lanrifen.example;

import com.lanrifen.bean.aces.AcesRequestBean;
import com.lanrifen.common.CommonConstant;
import com.lanrifen.service.LanriFenService;
import com.lanrifen.stub.LanriFenGatewayStub;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

/**
 * The caller's (ACES') part around LanriFenService: an embedded Derby database with LANRIFEN_INTERFACE, the
 * gateway stand-in, and an embedded Tomcat whose servlet at the OrderResultURL calls updateTransaction.
 * <pre>
 * Usage: LanriFenExample orderId totalAmount creditInstallment [language]
 * </pre>
 */
public class LanriFenExample {

	public static final String SITE_URL = "http://localhost:28081";

	public static void main(String[] args) throws Exception {
		LanriFenService service = new LanriFenService();
		Gson gson = new Gson();
		Connection conn = openDatabase();
		new LanriFenGatewayStub(true);
		// Tomcat must be listening before the 3D URL is opened, since that page posts the result
		// to /result.
		startTomcat(conn);
		// Maven's exec.arguments hands an empty argument in as null
		AcesRequestBean request = newRequest(Objects.toString(args[0], ""), Integer.parseInt(args[1]), args[2],
				args.length > 3 ? args[3] : null);
		int status = 0;
		try {
			String pageUrl = service.getUrl(conn, request);
			System.out.println("==> create payment page: " + pageUrl);
			Map<String, String> page = queryParameters(pageUrl);
			String threeDUrl = service.createPaymentPage(conn, page.get("orderId"), page.get("token"));
			System.out.println("==> 3D URL: " + threeDUrl);
			System.out.println("==> updateTransaction through Tomcat: " + open(threeDUrl));
			System.out.println("==> queried order: " + gson.toJson(service.queryOrderByOrderId(conn, request.getOrderId())));
		} catch (Exception e) {
			System.out.println("==> payment refused: " + e.getMessage());
			status = 1;
		}
		System.exit(status); // also ends Tomcat and the stand-in
	}

	/** An in-memory Derby database with the table from the shipped DDL. */
	public static Connection openDatabase() throws Exception {
		// The in-memory database lasts until the JVM ends, and create=true makes it on first use.
		// Call this once per JVM, because a second call reruns the DDL on the same database.
		Connection conn = DriverManager.getConnection("jdbc:derby:memory:lanrifen;create=true");
		try (InputStream ddl = LanriFenExample.class.getResourceAsStream("/LANRIFEN_INTERFACE.sql");
				Statement st = conn.createStatement()) {
			// execute runs the whole file as one statement, so the DDL must hold a single
			// statement. A missing resource leaves ddl null.
			st.execute(new String(ddl.readAllBytes(), StandardCharsets.UTF_8));
		}
		return conn;
	}

	/** Tomcat on SITE_URL with the servlet at the OrderResultURL, /result. */
	public static Tomcat startTomcat(Connection conn) throws Exception {
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(Files.createTempDirectory("tomcat").toString());
		tomcat.setPort(new URL(SITE_URL).getPort());
		// Accepts connections from this machine only.
		tomcat.getConnector().setProperty("address", "localhost");
		// The context path "" is the root, so the servlet answers at SITE_URL + "/result".
		Context ctx = tomcat.addContext("", null);
		Tomcat.addServlet(ctx, "result", new HttpServlet() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void doPost(HttpServletRequest request, HttpServletResponse response)
					throws ServletException, IOException {
				try {
					String json = new Gson().toJson(new LanriFenService().updateTransaction(conn, request));
					response.setContentType("application/json; charset=UTF-8");
					response.getWriter().write(json);
				} catch (Exception e) {
					// Tomcat answers a ServletException with status 500, which open() then reads
					// from the error stream.
					throw new ServletException(e);
				}
			}
		});
		ctx.addServletMappingDecoded("/result", "result");
		tomcat.start();
		return tomcat;
	}

	/** The order as ACES hands it in, with the caller's fixed values. */
	public static AcesRequestBean newRequest(String orderId, int totalAmount, String creditInstallment, String language) {
		AcesRequestBean bean = new AcesRequestBean();
		bean.setOrderId(orderId);
		bean.setTotalAmount(totalAmount);
		bean.setCreditInstallment(creditInstallment);
		bean.setLanguage(language);
		bean.setTrxType("SALE");
		// Fixed value; the test asserts 1001 back from the queried order.
		bean.setShopperRefNo(1001);
		bean.setCurrency(CommonConstant.CURRENCY_TAIWAN);
		bean.setReturnUrl(SITE_URL + "/return");
		bean.setOrderResultUrl(SITE_URL + "/result");
		bean.setTransactionDescription("ACES order " + orderId);
		bean.setItemName("ACES item");
		bean.setOrderDatetime(LocalDateTime.now());
		return bean;
	}

	/** The parameters of a URL's query, as the create-payment page reads them. */
	public static Map<String, String> queryParameters(String url) {
		Map<String, String> parameters = new HashMap<>();
		// With no '?', indexOf gives -1 and the whole URL is parsed. Each pair needs an '=', or
		// kv[1] throws. A repeated key keeps its last value.
		for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
			String[] kv = pair.split("=", 2);
			// URLDecoder also turns '+' into a space.
			parameters.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		return parameters;
	}

	/** A GET, as the cardholder's browser opens a page; returns the body. */
	public static String open(String url) throws IOException {
		HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
		// A status of 400 or above has its body on the error stream, not the input stream.
		try (InputStream is = get.getResponseCode() < 400 ? get.getInputStream() : get.getErrorStream()) {
			return new String(is.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
