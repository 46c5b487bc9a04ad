/*
 * Holds an error string and a data list of HelpQuestion objects, each behind a getter and setter.
 */
package com.teldero.bean;

import java.util.List;

public class HelpQuestionList {

	private String error;
	private List<HelpQuestion> data;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<HelpQuestion> getData() {
		return data;
	}

	public void setData(List<HelpQuestion> data) {
		this.data = data;
	}
}
