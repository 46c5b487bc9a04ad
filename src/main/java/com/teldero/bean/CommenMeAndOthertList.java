/*
 * Pairs a CommentMeAndOtherData with a CommentMeAndOtherPostData behind getters and setters, and
 * implements Serializable so an instance can be written with Java object serialization.
 */
package com.teldero.bean;

import java.io.Serializable;

public class CommenMeAndOthertList implements Serializable {

	private CommentMeAndOtherData comment_data;
	private CommentMeAndOtherPostData post_data;

	public CommentMeAndOtherData getComment_data() {
		return comment_data;
	}

	public void setComment_data(CommentMeAndOtherData comment_data) {
		this.comment_data = comment_data;
	}

	public CommentMeAndOtherPostData getPost_data() {
		return post_data;
	}

	public void setPost_data(CommentMeAndOtherPostData post_data) {
		this.post_data = post_data;
	}
}
