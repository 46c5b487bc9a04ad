/*
 * Holds an error string and two separate lists of Comment objects, commentList and hotcommentList,
 * which the class never merges, sorts or filters; each is only stored and returned.
 */
package com.teldero.bean;

import java.util.List;

public class CommmentList {

	private String error;
	private List<Comment> commentList;
	private List<Comment> hotcommentList;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<Comment> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
	}

	public List<Comment> getHotcommentList() {
		return hotcommentList;
	}

	public void setHotcommentList(List<Comment> hotcommentList) {
		this.hotcommentList = hotcommentList;
	}
}
