/*
 * Holds an error string and a list of ForumChanmelItem entries, each stored and returned through a
 * plain getter and setter pair.
 */
package com.teldero.bean;

import java.util.List;

public class CircleList {

	private String error;
	private List<ForumChanmelItem> list;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<ForumChanmelItem> getList() {
		return list;
	}

	public void setList(List<ForumChanmelItem> list) {
		this.list = list;
	}
}
