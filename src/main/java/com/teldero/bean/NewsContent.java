package com.teldero.bean;

import android.text.TextUtils;
import java.util.List;

public class NewsContent extends ShareBean {

	private int error;
	private String msg;
	private int id;
	/**
	 * A boxed Long, so it may be null; auto-unboxing a null into a long throws
	 * NullPointerException.
	 */
	private Long publishTime;
	private String commentSum;
	private String laud;
	private int newsCategoryId;
	private String webContent;
	private String copyrightUrl;
	private String videoUrl;
	private String authorIconUrl;
	private String authorUserId;
	private String authorNickName;
	private String authorJunxianLevel;
	/**
	 * Null until setAboutNews is called; the getter returns the stored list reference itself.
	 */
	private List<NewsEntity> aboutNews;

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public int getNewsCategoryId() {
		return newsCategoryId;
	}

	public void setNewsCategoryId(int newsCategoryId) {
		this.newsCategoryId = newsCategoryId;
	}

	public String getWebContent() {
		return webContent;
	}

	public void setWebContent(String webContent) {
		this.webContent = webContent;
	}

	public String getCopyrightUrl() {
		return copyrightUrl;
	}

	public void setCopyrightUrl(String copyrightUrl) {
		this.copyrightUrl = copyrightUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getAuthorIconUrl() {
		return authorIconUrl;
	}

	public void setAuthorIconUrl(String authorIconUrl) {
		this.authorIconUrl = authorIconUrl;
	}

	public String getAuthorUserId() {
		return authorUserId;
	}

	public void setAuthorUserId(String authorUserId) {
		this.authorUserId = authorUserId;
	}

	public String getAuthorNickName() {
		return authorNickName;
	}

	public void setAuthorNickName(String authorNickName) {
		this.authorNickName = authorNickName;
	}

	public String getAuthorJunxianLevel() {
		return authorJunxianLevel;
	}

	public void setAuthorJunxianLevel(String authorJunxianLevel) {
		this.authorJunxianLevel = authorJunxianLevel;
	}

	public List<NewsEntity> getAboutNews() {
		return aboutNews;
	}

	public void setAboutNews(List<NewsEntity> aboutNews) {
		this.aboutNews = aboutNews;
	}

	/**
	 * Overloads getMsg(): TextUtils.isEmpty is true for null and for a zero-length string, so both
	 * return defaultMsg. For example msg null with defaultMsg "Load failed" gives "Load failed",
	 * while msg of one space is not empty and is returned as is.
	 */
	public String getMsg(String defaultMsg) {
		return TextUtils.isEmpty(msg) ? defaultMsg : msg;
	}
}
