/*
 * Carries an error string and a list of strings through plain getters and setters, with no checks.
 */
package com.teldero.bean;

import java.util.List;

public class SearchHotBean {

	private String error;
	private List<String> data;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}
}
