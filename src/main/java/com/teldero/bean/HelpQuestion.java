/*
 * Holds an id, a title and an answer as three Strings, each stored and returned as given with no
 * checks.
 */
package com.teldero.bean;

public class HelpQuestion {

	private String id;
	private String title;
	private String answer;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
