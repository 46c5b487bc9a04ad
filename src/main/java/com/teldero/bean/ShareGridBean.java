/*
 * Holds one share-grid reply: an error code, an aid, a share count, a comment type and a list of
 * hot comments. The comment type is stored as a display label, not as the raw code.
 */
package com.teldero.bean;

import java.util.ArrayList;
import java.util.List;

public class ShareGridBean {

	private String		error;

	private String		aid;

	private String		comment_type;

	private String		share_num;

	/** 评论 */
	private List<Comment>	hotcommentList;

	public String getShare_num() {
		return share_num;
	}

	public void setShare_num(String share_num) {
		this.share_num = share_num;
	}

	public List<Comment> getHotcommentList() {
		// Created on first read, so callers can add to it without a null check.
		if (hotcommentList == null) hotcommentList = new ArrayList<Comment>();
		return hotcommentList;
	}

	public void setHotcommentList(List<Comment> hotcommentList) {
		this.hotcommentList = hotcommentList;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getComment_type() {
		return comment_type;
	}

	public void setComment_type(String comment_type) {
		// "2" selects the second label. "1", null and any other value all store the first label,
		// so getComment_type never returns the code that was passed in.
		if ("1".equals(comment_type))
			this.comment_type = "精彩评论";
		else if ("2".equals(comment_type))
			this.comment_type = "最新评论";
		else
			this.comment_type = "精彩评论";
	}

}
