package com.teldero.bean;

import java.util.List;

/**
 * Holds an error string, a message and a list of WalletExchangeItem entries named res. They are
 * exposed by plain accessors with no null handling.
 */
public class WalletExchangeResult {

	private String error;
	private String msg;
	private List<WalletExchangeItem> res;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<WalletExchangeItem> getRes() {
		return res;
	}

	public void setRes(List<WalletExchangeItem> res) {
		this.res = res;
	}
}
