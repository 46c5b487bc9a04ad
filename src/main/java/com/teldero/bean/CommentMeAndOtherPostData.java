/*
 * Carries a post's ids, title, image and type as plain Strings, each read and written through its
 * own getter and setter with no checks. It is Serializable, and since every field is a String,
 * default Java serialization writes the whole object.
 */
package com.teldero.bean;

import java.io.Serializable;

public class CommentMeAndOtherPostData implements Serializable {

	private String post_id;
	private String post_title;
	private String post_image;
	/**
	 * Kept as text, so any test against a type code is a String comparison.
	 */
	private String post_type;
	private String cate_id;

	public String getPost_id() {
		return post_id;
	}

	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}

	public String getPost_title() {
		return post_title;
	}

	public void setPost_title(String post_title) {
		this.post_title = post_title;
	}

	public String getPost_image() {
		return post_image;
	}

	public void setPost_image(String post_image) {
		this.post_image = post_image;
	}

	public String getPost_type() {
		return post_type;
	}

	public void setPost_type(String post_type) {
		this.post_type = post_type;
	}

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}
}
