/*
 * Runs a card-installment payment through a remote gateway in three steps, recording each outcome
 * in the database through LanriFenInterface on the caller's Connection. getUrl inserts the order,
 * requests a token and builds the payment-page URL. createPaymentPage exchanges the order id and
 * token for a 3-D URL, or falls back to a non-3D result page. queryOrderByOrderId fetches a result
 * and updateTransaction receives one posted back, and both turn it into an AcesResponseBean
 * through getAcesResponseBean. Each outbound data payload is JSON, URL-encoded and then
 * PKCS7-encrypted with the configured hash key and IV, and successful responses are decrypted and
 * URL-decoded the reverse way.
 */
package com.lanrifen.service;

import com.lanrifen.bean.CardInfoRequestBean;
import com.lanrifen.bean.DataRequestPaymentBean;
import com.lanrifen.bean.DataRequestTokenBean;
import com.lanrifen.bean.DataResponsePaymentBean;
import com.lanrifen.bean.DataResponseReturnUrlBean;
import com.lanrifen.bean.DataResponseTokenBean;
import com.lanrifen.bean.LanriFenRequestBean;
import com.lanrifen.bean.LanriFenResponseBean;
import com.lanrifen.bean.HeaderBean;
import com.lanrifen.bean.OrderInfoBean;
import com.lanrifen.bean.aces.AcesRequestBean;
import com.lanrifen.bean.aces.AcesResponseBean;
import com.lanrifen.common.CommonConstant;
import com.lanrifen.common.CommonProperties;
import com.lanrifen.common.PaymentTypeEnum;
import com.lanrifen.dao.LanriFenInterface;
import com.lanrifen.utils.CommonUtils;
import com.lanrifen.utils.HashUtil;
import com.lanrifen.utils.HttpUtil;
import com.google.gson.Gson;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.Connection;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

public class LanriFenService {

	/**
	 * Returns the payment-page URL carrying orderId, token and language. It returns an empty
	 * string when the envelope code is not success but the database update succeeds, and it throws
	 * when the insert, an update or the inner return code fails.
	 */
	public String getUrl(Connection conn, AcesRequestBean bean) throws Exception {
		StringBuilder url = null;
		LanriFenRequestBean requestBean = null;
		LanriFenResponseBean responseTokenBean = null;
		DataResponseTokenBean dataResponseBean = null;
		CommonProperties prop = new CommonProperties();
		HashUtil hashUtil = new HashUtil();
		LanriFenInterface dao = new LanriFenInterface();
		Gson gson = new Gson();
		String responseString = null;
		try {
			System.out.println("AcesRequestBean[" + gson.toJson(bean) + "]");
			// The order row is inserted before any gateway call, so a false result stops the
			// method before a token is requested.
			if (!dao.insertLanriFenInterface(conn, bean)) {
				throw new Exception("Error Insert Table ");
			}
			// This changes the caller's bean, and the new value is then copied into the token
			// request's card info. For example, a result URL of /result with order A1 becomes
			// /result?allowRedirect=Y&orderId=A1.
			bean.setOrderResultUrl(bean.getOrderResultUrl() + "?allowRedirect=Y&orderId=" + bean.getOrderId());
			requestBean = getLanriFenTokenRequestBean(prop, bean, gson);
			System.out.println("LanriFenRequestBean[" + gson.toJson(requestBean) + "]");

			// The plain JSON payload is replaced by its encrypted form. Because it is URL-encoded
			// before encryption, the responses below are decrypted first and URL-decoded second.
			requestBean.setDataBean(
					hashUtil.encryptPKCS7(URLEncoder.encode(requestBean.getDataBean(), "UTF-8"), prop.getHashKey(), prop.getHashIv()));
			responseString = new HttpUtil().httpPost(prop.getPaymentURL() + prop.getTokenURL(), gson.toJson(requestBean));
			System.out.println("Token URL[" + prop.getPaymentURL() + prop.getTokenURL() + "]");
			System.out.println("Token responseString[" + responseString + "]");
			responseTokenBean = gson.fromJson(responseString, LanriFenResponseBean.class);
			// The step and order id are stamped on the response bean before it is passed to
			// updateTokenLanriFenInterface.
			responseTokenBean.setStep(CommonConstant.STEP_TOKEN);
			responseTokenBean.setOrderId(bean.getOrderId());

			// There are two result codes. transCode is the outer envelope result, and rtnCode,
			// inside the decrypted data, is the inner result. A URL is built only when both equal
			// TRANS_CODE_SUCCESS.
			if (responseTokenBean.getTransCode() == CommonConstant.TRANS_CODE_SUCCESS) {
				dataResponseBean = gson.fromJson(
						URLDecoder.decode(
								hashUtil.decryptPKCS7(responseTokenBean.getDataBean(), prop.getHashKey(), prop.getHashIv()),
								"UTF-8"),
						DataResponseTokenBean.class);
				System.out.println("Token data[" + gson.toJson(dataResponseBean) + "]");

				// The token result is stored before rtnCode is checked, so a rejected token is
				// recorded before the exception is thrown.
				if (!dao.updateTokenLanriFenInterface(conn, responseTokenBean, dataResponseBean)) {
					throw new Exception("Error Update Token DB");
				}
				if (dataResponseBean.getRtnCode() != CommonConstant.TRANS_CODE_SUCCESS) {
					throw new Exception("Error getToken : " + dataResponseBean.getRtnMessage());
				} else {
					url = new StringBuilder();
					url.append(prop.getCreatePaymentPage()).append("?");
					url.append("orderId=").append(bean.getOrderId());
					url.append("&token=").append(dataResponseBean.getToken());
					// The language falls back to LANGUAGE_ENGLISH when the request's language is
					// empty.
					url.append("&language=")
							.append(CommonUtils.isEmpty(bean.getLanguage()) ? CommonConstant.LANGUAGE_ENGLISH : bean.getLanguage());
				}
			} else {
				// On an envelope failure, dataResponseBean is still null when it is passed here.
				// If the update succeeds, the method returns an empty string rather than throwing.
				if (!dao.updateTokenLanriFenInterface(conn, responseTokenBean, dataResponseBean)) {
					throw new Exception("Error Update Token Trans Fail : " + responseTokenBean.getTransMessage());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return url == null ? "" : url.toString();
	}

	/**
	 * Returns the gateway's 3-D URL or a non-3D result page URL. It returns null when either the
	 * envelope code or the inner code is not success.
	 */
	public String createPaymentPage(Connection conn, String orderId, String token) throws Exception {
		LanriFenRequestBean requestBean = null;
		LanriFenResponseBean responseUrlBean = null;
		DataResponsePaymentBean dataResponsePaymentBean = null;
		Gson gson = new Gson();
		CommonProperties prop = new CommonProperties();
		HashUtil hashUtil = new HashUtil();
		String responseString = null;
		String url = null;
		try {
			requestBean = getLanriFenCreatePaymentRequestBean(prop, orderId, token, gson);
			System.out.println("CreatePayment LanriFenRequestBean[" + gson.toJson(requestBean) + "]");

			requestBean.setDataBean(
					hashUtil.encryptPKCS7(URLEncoder.encode(requestBean.getDataBean(), "UTF-8"), prop.getHashKey(), prop.getHashIv()));
			System.out.println("URL[" + prop.getPaymentURL() + prop.getCreateURL() + "]");
			System.out.println("param[" + gson.toJson(requestBean) + "]");
			responseString = new HttpUtil().httpPost(prop.getPaymentURL() + prop.getCreateURL(), gson.toJson(requestBean));
			System.out.println("Create Payment URL[" + prop.getPaymentURL() + prop.getCreateURL() + "]");
			System.out.println("Create Payment responseString[" + responseString + "]");
			responseUrlBean = gson.fromJson(responseString, LanriFenResponseBean.class);
			responseUrlBean.setStep(CommonConstant.STEP_CREATE_PAYMENT);
			responseUrlBean.setOrderId(orderId);

			// The response is decrypted only on envelope success, so on failure the update below
			// receives a null data bean.
			if (responseUrlBean.getTransCode() == CommonConstant.TRANS_CODE_SUCCESS) {
				dataResponsePaymentBean = gson.fromJson(
						URLDecoder.decode(
								hashUtil.decryptPKCS7(responseUrlBean.getDataBean(), prop.getHashKey(), prop.getHashIv()),
								"UTF-8"),
						DataResponsePaymentBean.class);
				System.out.println("Create Payment data[" + gson.toJson(dataResponsePaymentBean) + "]");
				if (dataResponsePaymentBean.getRtnCode() == CommonConstant.TRANS_CODE_SUCCESS) {
					url = dataResponsePaymentBean.getThreeDInfoBean().getThreeDurl();
					// With no 3-D URL, the order is queried at once. That result bean is
					// serialized to JSON, URL-encoded and passed as the param of the non-3D result
					// page.
					if (CommonUtils.isEmpty(url)) {
						url = prop.getNon3dResultPage() + "?param=" + URLEncoder.encode(
								gson.toJson(queryOrderByOrderId(conn, orderId)),
								"UTF-8");
					}
				}
			}

			// This runs on both success and failure. A false result is only printed, so the URL is
			// still returned. In the non-3D branch, queryOrderByOrderId has already written its
			// result before this update runs.
			if (!new LanriFenInterface().updateTokenLanriFenInterface(conn, responseUrlBean, dataResponsePaymentBean)) {
				System.out.println("Error Update Create Payment : " + responseUrlBean.getTransMessage());
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return url;
	}

	/**
	 * Reuses the create-payment builder with a null token, so the payload identifies the order by
	 * merchant id and order id. The request is posted to the query URL alone, without the payment
	 * URL prefix used by the other calls.
	 */
	public AcesResponseBean queryOrderByOrderId(Connection conn, String orderId) throws Exception {
		AcesResponseBean bean = null;
		LanriFenRequestBean requestBean = null;
		CommonProperties prop = new CommonProperties();
		Gson gson = new Gson();
		String responseString = null;
		try {
			requestBean = getLanriFenCreatePaymentRequestBean(prop, orderId, null, gson);
			System.out.println("Query LanriFenRequestBean[" + gson.toJson(requestBean) + "]");

			requestBean.setDataBean(new HashUtil().encryptPKCS7(
					URLEncoder.encode(requestBean.getDataBean(), "UTF-8"),
					prop.getHashKey(),
					prop.getHashIv()));
			System.out.println("URL[" + prop.getQueryURL() + "]");
			System.out.println("param[" + gson.toJson(requestBean) + "]");
			// The raw response string, not a parsed bean, is handed on, so parsing and decryption
			// are shared with the callback path.
			responseString = new HttpUtil().httpPost(prop.getQueryURL(), gson.toJson(requestBean));
			System.out.println("Query responseString[" + responseString + "]");

			bean = getAcesResponseBean(conn, responseString, orderId);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return bean;
	}

	/**
	 * Handles a result the gateway posts back. The encrypted envelope is taken from the ResultData
	 * parameter, and orderId from its own parameter, trimmed.
	 */
	public AcesResponseBean updateTransaction(Connection conn, HttpServletRequest request) throws Exception {
		AcesResponseBean bean = null;
		String queryString = null;
		try {
			request.getParameterMap().forEach((k, v) -> {
				System.out.println("k[" + k + "]. v[" + request.getParameter(k) + "]");
			});
			// The raw body is read only for printing; the result is built from the ResultData
			// parameter, not from queryString.
			queryString = request.getReader().lines().collect(Collectors.joining());
			System.out.println("QueryString[" + queryString + "]");
			System.out.println("QueryString[" + queryString.replace("ResultData=", "") + "]");
			bean = getAcesResponseBean(conn, request.getParameter("ResultData"), CommonUtils.getTrimStr(request.getParameter("orderId")));

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return bean;
	}

	/**
	 * Shared by the query path and the callback path. The step, order id and envelope code and
	 * message are set before the success check, so a failed envelope is still passed to the
	 * database update.
	 */
	private AcesResponseBean getAcesResponseBean(Connection conn, String responseString, String orderId) throws Exception {
		AcesResponseBean bean = new AcesResponseBean();
		LanriFenInterface dao = new LanriFenInterface();
		LanriFenResponseBean responseBean = null;
		DataResponseReturnUrlBean dataBean = null;
		Gson gson = new Gson();
		CommonProperties prop = new CommonProperties();
		try {
			responseBean = gson.fromJson(responseString, LanriFenResponseBean.class);
			bean.setStep(CommonConstant.STEP_PAYMENT_RESULT);
			bean.setOrderId(orderId);
			bean.setTransactionCode(responseBean.getTransCode());
			bean.setTransactionMessage(responseBean.getTransMessage());
			// Only a successful envelope carries encrypted data. Otherwise the bean keeps just the
			// envelope fields set above.
			if (responseBean.getTransCode() == CommonConstant.TRANS_CODE_SUCCESS) {
				dataBean = gson.fromJson(URLDecoder.decode(
						new HashUtil().decryptPKCS7(
								responseBean.getDataBean(),
								prop.getHashKey(),
								prop.getHashIv()),
						"UTF-8"),
						DataResponseReturnUrlBean.class);
				System.out.println("dataBean[" + gson.toJson(dataBean) + "]");
				bean = transformLanriFenBeanToAcesBean(bean, dataBean);
				System.out.println("AcesResponseBean[" + gson.toJson(bean) + "]");
			}

			// The caller receives the bean that getResultBean returns for this bean after the
			// update, not the bean parsed here.
			dao.updateResultLanriFenInterface(conn, bean);
			bean = dao.getResultBean(conn, bean);

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return bean;
	}

	/**
	 * Builds the token request. The merchant id goes in both the envelope and the data,
	 * remember-card is off, the UI type is PAYMENT_UI_TYPE_OTHERS and the payment type is fixed to
	 * credit-card installment.
	 */
	private LanriFenRequestBean getLanriFenTokenRequestBean(
			CommonProperties prop, AcesRequestBean bean,
			Gson gson) throws Exception {
		LanriFenRequestBean requestBean = null;
		HeaderBean headerBean = null;
		DataRequestTokenBean dataRequestBean = null;
		OrderInfoBean orderInfoBean = null;
		CardInfoRequestBean cardInfoBean = null;
		try {
			requestBean = new LanriFenRequestBean();
			requestBean.setMerchantId(prop.getMerchantId());

			headerBean = new HeaderBean();
			// The timestamp is whole seconds since the epoch. For example, 1700000000123 ms
			// becomes "1700000000".
			headerBean.setTimeStamp(String.valueOf(System.currentTimeMillis() / 1000));
			requestBean.setHeaderBean(headerBean);

			dataRequestBean = new DataRequestTokenBean();
			dataRequestBean.setMerchantId(prop.getMerchantId());
			dataRequestBean.setRememberCard(CommonConstant.REMEMBER_CARD_NO);
			dataRequestBean.setPaymentUiType(CommonConstant.PAYMENT_UI_TYPE_OTHERS);
			dataRequestBean.setPaymentType(PaymentTypeEnum.CREDIT_CARD_INSTALLMENT.getValue());

			orderInfoBean = new OrderInfoBean();
			orderInfoBean.setOrderDatetime(bean.getOrderDatetime());
			orderInfoBean.setOrderId(bean.getOrderId());
			orderInfoBean.setTotalAmount(bean.getTotalAmount());
			orderInfoBean.setReturnURL(bean.getReturnUrl());
			orderInfoBean.setOrderDescription(bean.getTransactionDescription());
			orderInfoBean.setItemName(bean.getItemName());
			dataRequestBean.setOrderInfo(orderInfoBean);

			cardInfoBean = new CardInfoRequestBean();
			cardInfoBean.setCreditInstallment(bean.getCreditInstallment());
			// This carries the result URL already extended by getUrl with allowRedirect and the
			// order id.
			cardInfoBean.setOrderResultURL(bean.getOrderResultUrl());
			dataRequestBean.setCardInfo(cardInfoBean);

			// The data JSON is stored here as a plain string, and getUrl encrypts it in place
			// before sending.
			requestBean.setDataBean(gson.toJson(dataRequestBean));
		} catch (Exception e) {
			throw e;
		}
		return requestBean;
	}

	/**
	 * Serves both create-payment, with a token, and the query, with a null token. The header
	 * timestamp is computed the same way as in the token builder.
	 */
	private LanriFenRequestBean getLanriFenCreatePaymentRequestBean(
			CommonProperties prop, String orderId, String token,
			Gson gson) {
		LanriFenRequestBean requestBean = null;
		HeaderBean headerBean = null;
		DataRequestPaymentBean dataBean = null;
		try {
			requestBean = new LanriFenRequestBean();
			requestBean.setMerchantId(prop.getMerchantId());

			headerBean = new HeaderBean();
			headerBean.setTimeStamp(String.valueOf(System.currentTimeMillis() / 1000));
			requestBean.setHeaderBean(headerBean);

			dataBean = new DataRequestPaymentBean();
			dataBean.setMerchantId(prop.getMerchantId());
			dataBean.setOrderId(orderId);
			dataBean.setToken(token);

			requestBean.setDataBean(gson.toJson(dataBean));
		} catch (Exception e) {
			throw e;
		}
		return requestBean;
	}

	/**
	 * The return code and message are always copied. Order and card details are copied only when
	 * the inner code is success, and then the response's order id overwrites the one passed in.
	 */
	private AcesResponseBean transformLanriFenBeanToAcesBean(AcesResponseBean bean, DataResponseReturnUrlBean responseBean) {
		try {
			bean.setReturnCode(responseBean.getRtnCode());
			bean.setReturnMessage(responseBean.getRtnMessage());
			if (bean.getReturnCode() == CommonConstant.TRANS_CODE_SUCCESS) {
				bean.setOrderId(responseBean.getOrderInfoReturnBean().getOrderId());
				bean.setLanriFenOrderId(responseBean.getOrderInfoReturnBean().getTradeNo());
				bean.setLanriFenOrderDate(responseBean.getOrderInfoReturnBean().getOrderDatetime());
				bean.setTransactionStatus(responseBean.getOrderInfoReturnBean().getTradeStatus());
				bean.setPaymentType(responseBean.getOrderInfoReturnBean().getPaymentType());
				bean.setPayDate(responseBean.getOrderInfoReturnBean().getPaymentDatetime());
				bean.setInstallmentPeriod(responseBean.getCardInfoBean().getInstallmentPeriod());
				bean.setDownPayment(responseBean.getCardInfoBean().getDownPayment());
				bean.setMonthlyPayment(responseBean.getCardInfoBean().getMonthlyPayment());
				// The gateway's charge fee is stored as the charge amount, while the installment
				// period, down payment and monthly payment come from the card info, not the order
				// info.
				bean.setChargeAmount(responseBean.getOrderInfoReturnBean().getChargeFee());
				bean.setCardAuthCode(responseBean.getCardInfoBean().getAuthCode());
				bean.setCardBank(responseBean.getCardInfoBean().getBank());
			}

		} catch (Exception e) {
			throw e;
		}
		return bean;
	}
}
