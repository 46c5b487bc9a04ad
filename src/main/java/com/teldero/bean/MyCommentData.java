/*
 * Holds an error string and a newsUpdate list of MyCommentAndArctitle items, each behind a getter
 * and setter, without checks.
 */
package com.teldero.bean;

import java.util.List;

public class MyCommentData {

	private String error;
	private List<MyCommentAndArctitle> newsUpdate;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<MyCommentAndArctitle> getNewsUpdate() {
		return newsUpdate;
	}

	public void setNewsUpdate(List<MyCommentAndArctitle> newsUpdate) {
		this.newsUpdate = newsUpdate;
	}
}
