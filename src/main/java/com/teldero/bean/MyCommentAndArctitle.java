/*
 * Joins comment fields with article fields: arcId, arctitle and articleThumb next to the comment
 * text, a nickname, a pic_type and a publishTime, all Strings stored and returned as given.
 */
package com.teldero.bean;

public class MyCommentAndArctitle {

	private String arcId;
	private String arctitle;
	private String articleThumb;
	private String comment;
	private String nickname;
	private String pic_type;
	/**
	 * A String here, whereas NewsContent and ForumContent keep publishTime as a Long, so values
	 * need converting between them.
	 */
	private String publishTime;

	public String getArcId() {
		return arcId;
	}

	public void setArcId(String arcId) {
		this.arcId = arcId;
	}

	public String getArctitle() {
		return arctitle;
	}

	public void setArctitle(String arctitle) {
		this.arctitle = arctitle;
	}

	public String getArticleThumb() {
		return articleThumb;
	}

	public void setArticleThumb(String articleThumb) {
		this.articleThumb = articleThumb;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPic_type() {
		return pic_type;
	}

	public void setPic_type(String pic_type) {
		this.pic_type = pic_type;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
}
