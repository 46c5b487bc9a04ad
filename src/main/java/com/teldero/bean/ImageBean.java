/*
 * Holds an error string and an imglist of ImgList entries, each stored and returned through a
 * getter and setter.
 */
package com.teldero.bean;

import java.util.List;

public class ImageBean {

	private String error;
	private List<ImgList> imglist;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<ImgList> getImglist() {
		return imglist;
	}

	public void setImglist(List<ImgList> imglist) {
		this.imglist = imglist;
	}
}
