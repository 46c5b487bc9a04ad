/*
 * Holds a title, an abstract, an image string and three URL strings for one share action. Each is
 * stored and returned unchanged by its own getter and setter.
 */
package com.teldero.bean;

public class ShareBean {

	private String title;
	private String shareAbstract;
	private String shareImg;
	/**
	 * shareUrl, shareUrl_share and shareUrl_wx are independent strings: nothing here derives one
	 * from another or falls back from one to another.
	 */
	private String shareUrl;
	private String shareUrl_share;
	private String shareUrl_wx;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShareAbstract() {
		return shareAbstract;
	}

	public void setShareAbstract(String shareAbstract) {
		this.shareAbstract = shareAbstract;
	}

	public String getShareImg() {
		return shareImg;
	}

	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareUrl_share() {
		return shareUrl_share;
	}

	public void setShareUrl_share(String shareUrl_share) {
		this.shareUrl_share = shareUrl_share;
	}

	public String getShareUrl_wx() {
		return shareUrl_wx;
	}

	public void setShareUrl_wx(String shareUrl_wx) {
		this.shareUrl_wx = shareUrl_wx;
	}
}
