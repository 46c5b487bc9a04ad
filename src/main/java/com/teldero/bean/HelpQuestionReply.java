/*
 * Holds an error string and a content string, stored and returned as given with no validation.
 */
package com.teldero.bean;

public class HelpQuestionReply {

	private String error;
	private String content;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
