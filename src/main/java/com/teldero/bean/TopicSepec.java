package com.teldero.bean;

/**
 * Holds five strings for one item: a title, a subtitle, a summary, one picture string and a
 * publish time. Each has a plain getter and setter.
 */
public class TopicSepec {

	private String title;
	private String subtitle;
	private String summary;
	private String picOne;
	/**
	 * Kept as a String; nothing here parses it into a date.
	 */
	private String publishTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getPicOne() {
		return picOne;
	}

	public void setPicOne(String picOne) {
		this.picOne = picOne;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
}
