/*
 * Holds one forum list entry: author details, circleName, fid and tid, a level, an abstract, a
 * picture list, a replies count, a timeAgo text, a title and a readStatus flag. It is
 * Serializable, though the picList field is written only if the List instance stored in it is
 * itself serializable.
 */
package com.teldero.bean;

import java.io.Serializable;
import java.util.List;

public class ForumEntity implements Serializable {

	private String author;
	private String authorHead;
	private String circleName;
	private String fid;
	/**
	 * Plain int that defaults to 0 when never set.
	 */
	private int level;
	private String newsAbstract;
	private List<String> picList;
	/**
	 * Held as a String, so a numeric count must be parsed from it.
	 */
	private String replies;
	private String tid;
	/**
	 * A String rather than a time value; the class does no date arithmetic on it.
	 */
	private String timeAgo;
	private String title;
	/**
	 * Defaults to false until setReadStatus sets it.
	 */
	private boolean readStatus;

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthorHead() {
		return authorHead;
	}

	public void setAuthorHead(String authorHead) {
		this.authorHead = authorHead;
	}

	public String getCircleName() {
		return circleName;
	}

	public void setCircleName(String circleName) {
		this.circleName = circleName;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getNewsAbstract() {
		return newsAbstract;
	}

	public void setNewsAbstract(String newsAbstract) {
		this.newsAbstract = newsAbstract;
	}

	public List<String> getPicList() {
		return picList;
	}

	public void setPicList(List<String> picList) {
		this.picList = picList;
	}

	public String getReplies() {
		return replies;
	}

	public void setReplies(String replies) {
		this.replies = replies;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTimeAgo() {
		return timeAgo;
	}

	public void setTimeAgo(String timeAgo) {
		this.timeAgo = timeAgo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isReadStatus() {
		return readStatus;
	}

	public void setReadStatus(boolean readStatus) {
		this.readStatus = readStatus;
	}
}
