/*
 * Describes one image list entry: id, title, an int type beside a String imageType, an image sum
 * and comment count kept as text, and a list of image URLs. It is Serializable, and imgurls is
 * written only if the stored List instance is serializable.
 */
package com.teldero.bean;

import java.io.Serializable;
import java.util.List;

public class ImgList implements Serializable {

	private String id;
	private String title;
	/**
	 * An int kept separate from imageType; the class never ties the two together.
	 */
	private int type;
	private String imageType;
	private String imgSum;
	private String commentNum;
	private List<String> imgurls;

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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public String getImgSum() {
		return imgSum;
	}

	public void setImgSum(String imgSum) {
		this.imgSum = imgSum;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public List<String> getImgurls() {
		return imgurls;
	}

	public void setImgurls(List<String> imgurls) {
		this.imgurls = imgurls;
	}
}
