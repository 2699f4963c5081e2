/*
 * Persists one order's progress through the payment flow in LANRIFEN_INTERFACE.
 * insertLanriFenInterface creates the row. updateTokenLanriFenInterface then records the step and
 * codes. updateResultLanriFenInterface stores the trade details and may switch IS_VALID to Y.
 * getResultBean reads the type, shopper number and validity back. Both updates match only rows
 * whose IS_VALID is N, so after a row is marked Y, further updates for that order change nothing
 * and return false. The caller owns the Connection and its transaction; each method closes only
 * its own statement.
 */
package com.lanrifen.dao;

import com.lanrifen.bean.DataResponseCommonBean;
import com.lanrifen.bean.LanriFenResponseBean;
import com.lanrifen.bean.aces.AcesRequestBean;
import com.lanrifen.bean.aces.AcesResponseBean;
import com.lanrifen.common.CommonConstant;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;

public class LanriFenInterface {

	/**
	 * Insert order transaction data to the table LANRIFEN_INTERFACE
	 * 
	 * @param conn, AcesRequestBean
	 * @return boolean
	 */
	public boolean insertLanriFenInterface(Connection conn, AcesRequestBean bean) throws Exception {
		boolean success = false;
		PreparedStatement ps = null;
		StringBuilder sb = null;
		// Incremented after each bind, so each parameter must be set in the same order as its
		// placeholder in the SQL text.
		int index = 1;

		try {
			sb = new StringBuilder("INSERT INTO LANRIFEN_INTERFACE ");
			sb.append("(ORDER_ID, TRX_TYPE, SHOPPER_REF_NO, CURRENCY, CHARGE_AMT, ");
			sb.append("ORDER_DATETIME )");
			sb.append("VALUES ");
			sb.append("(?,?,?,?,?,?)");

			ps = conn.prepareStatement(sb.toString());
			ps.setString(index++, bean.getOrderId()); // ORDER_ID
			ps.setString(index++, bean.getTrxType()); // TRX_TYPE
			ps.setInt(index++, bean.getShopperRefNo()); // SHOPPER_REF_NO
			ps.setString(index++, bean.getCurrency()); // CURRENCY
			ps.setDouble(index++, bean.getTotalAmount()); // CHARGE_AMT
			// Timestamp.valueOf throws on a null or malformed order time; that error reaches the
			// caller as the wrapped exception below.
			ps.setTimestamp(index++, Timestamp.valueOf(bean.getOrderDatetime())); // ORDER_DATETIME

			// True when at least one row was affected. A failed insert surfaces as an exception,
			// not as false.
			if (ps.executeUpdate() > 0) {
				success = true;
			}
		} catch (Exception e) {
			// Only the message of the cause is carried into the new exception; the cause and its
			// stack trace are dropped.
			throw new Exception("insertLanriFenInterface : Error - " + e.getMessage());
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
		return success;
	}
	
	/**
	 * Update order token transaction data in the table LANRIFEN_INTERFACE
	 * 
	 * @param conn, LanriFenResponseBean, DataResponseCommonBean
	 * @return boolean
	 */
	public boolean updateTokenLanriFenInterface(Connection conn, LanriFenResponseBean bean, DataResponseCommonBean dataBean) throws Exception {
		boolean success = false;
		PreparedStatement ps = null;
		StringBuilder sb = null;
		int index = 1;

		try {
			sb = new StringBuilder("UPDATE LANRIFEN_INTERFACE SET STEPS=?, ");
			// MODIFY_DATETIME is set by the database clock in the SQL, so no parameter is bound
			// for it.
			sb.append("TRANS_CODE=?, TRANS_MESSAGE=?, MODIFY_DATETIME = CURRENT TIMESTAMP ");
			// This check decides the SQL text, and the identical check below decides the bindings.
			// Both must stay in step. With dataBean null there are 5 placeholders and the RTN
			// columns are left as they were; otherwise there are 7.
			if (dataBean != null) {
				sb.append(", RTN_CODE=?, RTN_MESSAGE=? ");
			}
			sb.append("WHERE ORDER_ID=? AND IS_VALID=? ");
			ps = conn.prepareStatement(sb.toString());
					
			ps.setString(index++, bean.getStep()); // STEPS
			ps.setInt(index++, bean.getTransCode()); // TRANS_CODE
			ps.setString(index++, bean.getTransMessage()); // TRANS_MESSAGE
			
			if(dataBean != null) {
				ps.setInt(index++, dataBean.getRtnCode()); // RTN_CODE
				ps.setString(index++, dataBean.getRtnMessage()); // RTN_MESSAGE
			}
			
			ps.setString(index++, bean.getOrderId()); // ORDER_ID
			// Limits the update to a row not yet marked valid, so an order that already succeeded
			// is not overwritten.
			ps.setString(index++, CommonConstant.IS_VALID_NO); // IS_VALID

			if (ps.executeUpdate() > 0) {
				success = true;
			}
		} catch (Exception e) {
			throw new Exception("updateTokenLanriFenInterface : Error - " + e.getMessage());
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
		return success;
	}

	public boolean updateResultLanriFenInterface(Connection conn, AcesResponseBean bean) throws Exception {

		boolean success = false;
		PreparedStatement ps = null;
		StringBuilder sb = null;
		int index = 1;

		try {
			sb = new StringBuilder("UPDATE LANRIFEN_INTERFACE SET STEPS=?, ");
			sb.append("TRANS_CODE=?, TRANS_MESSAGE=?, RTN_CODE=?, RTN_MESSAGE=?, ");
			// On a return code of 1, twelve extra columns are added, each ending with a comma
			// before MODIFY_DATETIME. That makes 19 placeholders in total, against 7 otherwise.
			if (bean.getReturnCode() == CommonConstant.TRANS_CODE_SUCCESS) {
				sb.append("TRADE_NO=?, TRADE_DATE=?, TRADE_STATUS=?, PAYMENT_TYPE=?, ");
				sb.append("INST_PERIOD=?, INST_DOWN_PAY=?, INST_MONTH_PAY=?, ");
				sb.append("CHARGE_FEE=?, CARD_AUTH_CODE=?, CARD_BANK=?, ");
				sb.append("IS_VALID=?, PAY_DATE=?, ");
			}
			sb.append("MODIFY_DATETIME = CURRENT TIMESTAMP ");
			sb.append("WHERE ORDER_ID=? AND IS_VALID=? ");
			ps = conn.prepareStatement(sb.toString());

			ps.setString(index++, bean.getStep()); // STEPS
			ps.setInt(index++, bean.getTransactionCode()); // TRANS_CODE
			ps.setString(index++, bean.getTransactionMessage()); // TRANS_MESSAGE
			ps.setInt(index++, bean.getReturnCode()); // RTN_CODE
			ps.setString(index++, bean.getReturnMessage()); // RTN_MESSAGE
			// Must repeat the condition used to build the SQL. Otherwise the count of bound
			// parameters would not match the placeholders.
			if (bean.getReturnCode() == CommonConstant.TRANS_CODE_SUCCESS) {
				ps.setString(index++, bean.getLanriFenOrderId()); // TRADE_NO
				ps.setTimestamp(index++, Timestamp.valueOf(bean.getLanriFenOrderDate())); // TRADE_DATE
				ps.setString(index++, bean.getTransactionStatus()); // TRADE_STATUS
				ps.setString(index++, bean.getPaymentType()); // PAYMENT_TYPE
				ps.setInt(index++, bean.getInstallmentPeriod()); // INST_PERIOD
				ps.setInt(index++, bean.getDownPayment()); // INST_DOWN_PAY
				ps.setInt(index++, bean.getMonthlyPayment()); // INST_MONTH_PAY
				ps.setDouble(index++, bean.getChargeAmount()); // CHARGE_FEE
				ps.setString(index++, bean.getCardAuthCode()); // CARD_AUTH_CODE
				ps.setString(index++, bean.getCardBank()); // CARD_BANK
				// IS_VALID becomes Y only when the status text equals "1", ignoring case;
				// otherwise it stays N. The WHERE clause still checks the old value, N, in the
				// same statement. A null status throws and is wrapped.
				ps.setString(index++, bean.getTransactionStatus().equalsIgnoreCase(String.valueOf(CommonConstant.TRANS_CODE_SUCCESS)) 
						? CommonConstant.IS_VALID_YES
						: CommonConstant.IS_VALID_NO); // IS_VALID
				// A missing pay date is stored as SQL NULL, instead of passing null to
				// Timestamp.valueOf, which would throw.
				if (bean.getPayDate() == null) {
					ps.setNull(index++, Types.TIMESTAMP); // PAY_DATE
				} else {
					ps.setTimestamp(index++, Timestamp.valueOf(bean.getPayDate())); // PAY_DATE
				}
			}
			ps.setString(index++, bean.getOrderId()); // ORDER_ID
			ps.setString(index++, CommonConstant.IS_VALID_NO); // IS_VALID

			if (ps.executeUpdate() > 0) {
				success = true;
			}
		} catch (Exception e) {
			// This method prints the full stack trace before wrapping, so the original cause is
			// logged even though only its message travels on.
			e.printStackTrace();
			throw new Exception("updateResultLanriFenInterface : Error - " + e.getMessage());
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
		return success;
	}
	
	/**
	 * Fills the passed bean in place and returns that same object. If no row matches the order id,
	 * the bean comes back unchanged. If several rows match, only the first is used.
	 */
	public AcesResponseBean getResultBean(Connection conn, AcesResponseBean bean) throws Exception {

		ResultSet rs = null;
		PreparedStatement ps = null;
		StringBuilder sb = null;

		try {
			sb = new StringBuilder("SELECT ");
			sb.append("TRX_TYPE, SHOPPER_REF_NO, IS_VALID ");
			sb.append("FROM LANRIFEN_INTERFACE ");
			sb.append("WHERE ORDER_ID = ? ");
			ps = conn.prepareStatement(sb.toString());

			ps.setString(1, bean.getOrderId()); // ORDER_ID
			rs = ps.executeQuery();
			if (rs.next()) {
				bean.setTrxType(rs.getString("TRX_TYPE"));
				bean.setShopperRefNo(rs.getInt("SHOPPER_REF_NO"));	
				// Valid is true when the column holds Y, ignoring case. A NULL IS_VALID throws,
				// and the error is wrapped below.
				bean.setValid(rs.getString("IS_VALID").equalsIgnoreCase(CommonConstant.IS_VALID_YES)); // IS_VALID
				
			}

		} catch (Exception e) {
			throw new Exception("getResultBean : Error - " + e.getMessage());
		} finally {
			// Closing the statement also closes its result set under JDBC, so closing rs
			// afterwards does nothing more.
			if (ps != null) {
				ps.close();
			}
			if (rs != null) {
				rs.close();
			}
		}
		return bean;
	}
}
