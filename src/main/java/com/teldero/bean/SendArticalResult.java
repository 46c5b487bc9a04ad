/*
 * Serializable holder for an error string, a message and a ForumEntity, set and read through plain
 * accessors.
 */
package com.teldero.bean;

import java.io.Serializable;

public class SendArticalResult implements Serializable {

	private String error;
	private String msg;
	/**
	 * Java serialization of this object fails at runtime if a non-null thread is not itself
	 * serializable.
	 */
	private ForumEntity thread;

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

	public ForumEntity getThread() {
		return thread;
	}

	public void setThread(ForumEntity thread) {
		this.thread = thread;
	}
}
