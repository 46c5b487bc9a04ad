/*
 * Holds an error string and a data list of App objects, each with a getter and setter.
 */
package com.teldero.bean;

import java.util.List;

public class HutuiBean {

	private String error;
	private List<App> data;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<App> getData() {
		return data;
	}

	public void setData(List<App> data) {
		this.data = data;
	}
}
