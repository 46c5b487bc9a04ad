/*
 * Holds an error string and a newsList of ForumEntity items behind getters and setters; neither
 * field is checked or given a default.
 */
package com.teldero.bean;

import java.util.List;

public class ForumList {

	private String error;
	private List<ForumEntity> newsList;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<ForumEntity> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<ForumEntity> newsList) {
		this.newsList = newsList;
	}
}
