/*
 * Extends NewsEntity with video fields, so one object carries a full news item plus a video id,
 * category, title, summary, an isVideo marker and a supportVersion number. Because NewsEntity is
 * Serializable so is PushBean, and its added fields are all String or int.
 */
package com.teldero.bean;

public class PushBean extends NewsEntity {

	/**
	 * A String, not a boolean, so code must compare its text to tell the cases apart.
	 */
	private String isVideo;
	private int supportVersion;
	private String videoId;
	private int videoCategoryId;
	private String videoTitle;
	private String videoSummary;

	public String getIsVideo() {
		return isVideo;
	}

	public void setIsVideo(String isVideo) {
		this.isVideo = isVideo;
	}

	public int getSupportVersion() {
		return supportVersion;
	}

	public void setSupportVersion(int supportVersion) {
		this.supportVersion = supportVersion;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public int getVideoCategoryId() {
		return videoCategoryId;
	}

	public void setVideoCategoryId(int videoCategoryId) {
		this.videoCategoryId = videoCategoryId;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public String getVideoSummary() {
		return videoSummary;
	}

	public void setVideoSummary(String videoSummary) {
		this.videoSummary = videoSummary;
	}
}
