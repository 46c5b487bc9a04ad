/*
 * Holds an id, title, img and timeAgo as four Strings, each stored and returned as given; timeAgo
 * is text and the class does no date handling on it.
 */
package com.teldero.bean;

public class NewsPic {

	private String id;
	private String title;
	private String img;
	private String timeAgo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTimeAgo() {
		return timeAgo;
	}

	public void setTimeAgo(String timeAgo) {
		this.timeAgo = timeAgo;
	}
}
