/*
 * Carries an exchange response: error, message, exchange id, a FormIntegral and a list of Exchange
 * items. Only the list getter adds logic. It creates and stores an empty ArrayList on first
 * access, so it never returns null, while the other getters return null until set.
 */
package com.teldero.bean;

import java.util.ArrayList;

public class FormBean {

	private String error;
	private ArrayList<Exchange> exchange;
	private String exchange_id;
	private String msg;
	private FormIntegral integral;

	public ArrayList<Exchange> getExchange() {
		if (exchange == null) {
			exchange = new ArrayList<Exchange>();
		}
		return exchange;
	}

	public void setExchange(ArrayList<Exchange> exchange) {
		this.exchange = exchange;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getExchange_id() {
		return exchange_id;
	}

	public void setExchange_id(String exchange_id) {
		this.exchange_id = exchange_id;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public FormIntegral getIntegral() {
		return integral;
	}

	public void setIntegral(FormIntegral integral) {
		this.integral = integral;
	}

}
