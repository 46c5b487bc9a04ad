/*
 * Plain holder for a reply carrying error and message strings and an img string, accessed through
 * simple getters and setters.
 */
package com.teldero.bean;

public class ChangeImageBean {

	private String error;
	private String message;
	private String img;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
