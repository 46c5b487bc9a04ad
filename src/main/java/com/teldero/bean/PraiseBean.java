/*
 * Holds five String fields behind getters and setters, with no logic. Even succeed and gold_count
 * are Strings, so callers must parse them instead of reading a boolean or number directly; unset
 * fields read as null.
 */
package com.teldero.bean;

public class PraiseBean {

	private String error;
	private String msg;
	private String succeed;
	private String gold_count;
	private String exchange_id;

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

	public String getSucceed() {
		return succeed;
	}

	public void setSucceed(String succeed) {
		this.succeed = succeed;
	}

	public String getGold_count() {
		return gold_count;
	}

	public void setGold_count(String gold_count) {
		this.gold_count = gold_count;
	}

	public String getExchange_id() {
		return exchange_id;
	}

	public void setExchange_id(String exchange_id) {
		this.exchange_id = exchange_id;
	}
}
