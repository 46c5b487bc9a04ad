/*
 * Holds an error string, a comment count kept as text, a shareUrl and two String lists, imgurls
 * and desc, which the class stores independently and never checks for matching length.
 */
package com.teldero.bean;

import java.util.List;

public class ImageDetailBean {

	private String error;
	/**
	 * A String, so parse it before treating it as a number.
	 */
	private String comment_num;
	private String shareUrl;
	private List<String> imgurls;
	private List<String> desc;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public List<String> getImgurls() {
		return imgurls;
	}

	public void setImgurls(List<String> imgurls) {
		this.imgurls = imgurls;
	}

	public List<String> getDesc() {
		return desc;
	}

	public void setDesc(List<String> desc) {
		this.desc = desc;
	}
}
