/*
 * Wraps one String field, data, behind a getter and setter.
 */
package com.teldero.bean;

public class FormIntegral {

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
