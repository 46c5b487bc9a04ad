/*
 * Stores one ForumChanmelItem's text fields and a select flag behind getters and setters. It is
 * Serializable, and as every field is a String or a boolean, default Java serialization writes the
 * whole object.
 */
package com.teldero.bean;

import java.io.Serializable;

public class ForumChanmelItem implements Serializable {

	private String id;
	private String name;
	private String img;
	private String headImg;
	private String desc;
	/**
	 * A count kept as a String, so callers must parse it before doing arithmetic.
	 */
	private String cardSum;
	private String groupName;
	/**
	 * Starts false, the default for a boolean field, until setSelect changes it.
	 */
	private boolean select;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCardSum() {
		return cardSum;
	}

	public void setCardSum(String cardSum) {
		this.cardSum = cardSum;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
