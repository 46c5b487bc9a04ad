/*
 * Collects one forum post's data on top of what ShareBean supplies: author and timing details,
 * counts kept as text, two forms of content, an image list, a ForumChanmelItem and a list of
 * ForumEntity notes. Fields are only stored and returned; the class runs no logic of its own.
 */
package com.teldero.bean;

import java.util.List;

public class ForumContent extends ShareBean {

	/**
	 * An int, unlike the String error in holders such as CircleList, so code reading it must
	 * compare numbers.
	 */
	private int error;
	private int id;
	private String fid;
	private String userId;
	private String author;
	private String userImg;
	/**
	 * A boxed Long, so it stays null until set; unboxing a null into a long throws
	 * NullPointerException.
	 */
	private Long publishTime;
	/**
	 * Held as a String, not a number, so it must be parsed before arithmetic.
	 */
	private String commentSum;
	private String laud;
	private String laudList;
	private String stamp;
	/**
	 * Kept apart from content; the class stores both and never derives one from the other.
	 */
	private String webContent;
	private String content;
	/**
	 * Null until setImgArr is called; getImgArr hands back the stored list reference itself, so
	 * changes made to it show up here.
	 */
	private List<String> imgArr;
	private ForumChanmelItem circle;
	private List<ForumEntity> notes;

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public Long getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(Long publishTime) {
		this.publishTime = publishTime;
	}

	public String getCommentSum() {
		return commentSum;
	}

	public void setCommentSum(String commentSum) {
		this.commentSum = commentSum;
	}

	public String getLaud() {
		return laud;
	}

	public void setLaud(String laud) {
		this.laud = laud;
	}

	public String getLaudList() {
		return laudList;
	}

	public void setLaudList(String laudList) {
		this.laudList = laudList;
	}

	public String getStamp() {
		return stamp;
	}

	public void setStamp(String stamp) {
		this.stamp = stamp;
	}

	public String getWebContent() {
		return webContent;
	}

	public void setWebContent(String webContent) {
		this.webContent = webContent;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<String> getImgArr() {
		return imgArr;
	}

	public void setImgArr(List<String> imgArr) {
		this.imgArr = imgArr;
	}

	public ForumChanmelItem getCircle() {
		return circle;
	}

	public void setCircle(ForumChanmelItem circle) {
		this.circle = circle;
	}

	public List<ForumEntity> getNotes() {
		return notes;
	}

	public void setNotes(List<ForumEntity> notes) {
		this.notes = notes;
	}
}
