/*
 * Holds one push message as built by PushMsgList.parserMsg: a string id, a notify text, an int
 * timestamp, an int type, and a nested PushMsgObj with the event details. It has no logic beyond
 * field access, and is Serializable so it can be stored or passed as a whole.
 */
package com.teldero.bean;

import java.io.Serializable;

public class PushMsg implements Serializable {

	private String				push_msg_id;

	private String				push_msg_notify;

	private int					push_msg_timestamp;

	/**
	 * parserMsg stores -1 here when the JSON has no push_msg_type key, and 0 in the timestamp when
	 * push_msg_timestamp is absent.
	 */
	private int					push_msg_type;

	private PushMsgObj			push_msg_obj;

	public PushMsgObj getPush_msg_obj() {
		return push_msg_obj;
	}

	public void setPush_msg_obj(PushMsgObj push_msg_obj) {
		this.push_msg_obj = push_msg_obj;
	}

	public String getPush_msg_id() {
		return push_msg_id;
	}

	public void setPush_msg_id(String push_msg_id) {
		this.push_msg_id = push_msg_id;
	}

	public String getPush_msg_notify() {
		return push_msg_notify;
	}

	public void setPush_msg_notify(String push_msg_notify) {
		this.push_msg_notify = push_msg_notify;
	}

	public int getPush_msg_timestamp() {
		return push_msg_timestamp;
	}

	public void setPush_msg_timestamp(int push_msg_timestamp) {
		this.push_msg_timestamp = push_msg_timestamp;
	}

	public int getPush_msg_type() {
		return push_msg_type;
	}

	public void setPush_msg_type(int push_msg_type) {
		this.push_msg_type = push_msg_type;
	}

}
