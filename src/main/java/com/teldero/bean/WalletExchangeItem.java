/*
 * Holds one wallet exchange record for display and puts two fields into display form: the status
 * code becomes a label when read, and the timestamp is formatted when written.
 */
package com.teldero.bean;

import com.teldero.config.TimeUtils;

public class WalletExchangeItem {
	private String exchange_title;// 描述
	private String exchange_money;
	private String exchange_type;// 状态
	private String exchange_timestamp;// 兑换时间

	public String getExchange_title() {
		return exchange_title;
	}

	public void setExchange_title(String exchange_title) {
		this.exchange_title = exchange_title;
	}

	public String getExchange_money() {
		return exchange_money;
	}

	public void setExchange_money(String exchange_money) {
		this.exchange_money = exchange_money;
	}

	public String getExchange_type() {
		// Code "0" maps to the exchanged label; any other value, including null, maps to the
		// not-exchanged label.
		return "0".equals(exchange_type) ? "已兑换" : "未兑换";
	}

	public void setExchange_type(String exchange_type) {
		this.exchange_type = exchange_type;
	}

	public String getExchange_timestamp() {
		return exchange_timestamp;
	}

	public void setExchange_timestamp(String exchange_timestamp) {
		// The raw timestamp is not kept, so the getter returns only the formatted text.
		this.exchange_timestamp = TimeUtils.getStrTime_ymd(exchange_timestamp);
	}

}
