/*
 * Holds one record in flat form, with nearly every field as a String, including counts and ids
 * that NewsEntity keeps as int, plus four boolean status flags and a delete flag. Its one piece of
 * logic, getPicList, builds a picture list from the picOne, picTwo and picThr slots, skipping
 * empty ones; the imgurl1 to imgurl3 slots and picListString are stored but not read by it.
 */
package com.teldero.bean;

import android.text.TextUtils;
import java.util.ArrayList;
import java.util.List;

public class SaveBean {

	private String id;
	private String newsCategory;
	/**
	 * A String here, while NewsEntity holds mark as an int, so copying across needs a parse such
	 * as Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
	 */
	private String mark;
	private String commentNum;
	/**
	 * String form of a category id that NewsEntity stores as an int.
	 */
	private String newsCategoryId;
	private String title;
	private String source;
	private String source_url;
	private String timeAgo;
	private String summary;
	private String newsAbstract;
	private String comment;
	private String local;
	/**
	 * Stored separately from picOne to picThr; getPicList never reads it.
	 */
	private String picListString;
	private String picOne;
	private String picTwo;
	private String picThr;
	/**
	 * imgurl1 to imgurl3 form a second set of three picture slots next to picOne to picThr;
	 * getPicList uses only the pic slots.
	 */
	private String imgurl1;
	private String imgurl2;
	private String imgurl3;
	/**
	 * A String count, not derived from how many imgurl slots are filled.
	 */
	private String imgSum;
	private String type;
	private String allType;
	private String tid;
	private String replies;
	private String author;
	/**
	 * This and the next three flags default to false until set; their getters use the get prefix,
	 * as in NewsEntity.
	 */
	private boolean isLarge;
	private boolean collectStatus;
	private boolean likeStatus;
	private boolean interestedStatus;
	private String author_icon;
	private String author_rank;
	private String imageType;
	private String forum_class;
	/**
	 * Defaults to false; exposed through isDelete, unlike the get-prefixed flags above.
	 */
	private boolean delete;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNewsCategory() {
		return newsCategory;
	}

	public void setNewsCategory(String newsCategory) {
		this.newsCategory = newsCategory;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getNewsCategoryId() {
		return newsCategoryId;
	}

	public void setNewsCategoryId(String newsCategoryId) {
		this.newsCategoryId = newsCategoryId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource_url() {
		return source_url;
	}

	public void setSource_url(String source_url) {
		this.source_url = source_url;
	}

	public String getTimeAgo() {
		return timeAgo;
	}

	public void setTimeAgo(String timeAgo) {
		this.timeAgo = timeAgo;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getNewsAbstract() {
		return newsAbstract;
	}

	public void setNewsAbstract(String newsAbstract) {
		this.newsAbstract = newsAbstract;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getLocal() {
		return local;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public String getPicListString() {
		return picListString;
	}

	public void setPicListString(String picListString) {
		this.picListString = picListString;
	}

	public String getPicOne() {
		return picOne;
	}

	public void setPicOne(String picOne) {
		this.picOne = picOne;
	}

	public String getPicTwo() {
		return picTwo;
	}

	public void setPicTwo(String picTwo) {
		this.picTwo = picTwo;
	}

	public String getPicThr() {
		return picThr;
	}

	public void setPicThr(String picThr) {
		this.picThr = picThr;
	}

	public String getImgurl1() {
		return imgurl1;
	}

	public void setImgurl1(String imgurl1) {
		this.imgurl1 = imgurl1;
	}

	public String getImgurl2() {
		return imgurl2;
	}

	public void setImgurl2(String imgurl2) {
		this.imgurl2 = imgurl2;
	}

	public String getImgurl3() {
		return imgurl3;
	}

	public void setImgurl3(String imgurl3) {
		this.imgurl3 = imgurl3;
	}

	public String getImgSum() {
		return imgSum;
	}

	public void setImgSum(String imgSum) {
		this.imgSum = imgSum;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAllType() {
		return allType;
	}

	public void setAllType(String allType) {
		this.allType = allType;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getReplies() {
		return replies;
	}

	public void setReplies(String replies) {
		this.replies = replies;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public boolean getIsLarge() {
		return isLarge;
	}

	public void setIsLarge(boolean isLarge) {
		this.isLarge = isLarge;
	}

	public boolean getCollectStatus() {
		return collectStatus;
	}

	public void setCollectStatus(boolean collectStatus) {
		this.collectStatus = collectStatus;
	}

	public boolean getLikeStatus() {
		return likeStatus;
	}

	public void setLikeStatus(boolean likeStatus) {
		this.likeStatus = likeStatus;
	}

	public boolean getInterestedStatus() {
		return interestedStatus;
	}

	public void setInterestedStatus(boolean interestedStatus) {
		this.interestedStatus = interestedStatus;
	}

	public String getAuthor_icon() {
		return author_icon;
	}

	public void setAuthor_icon(String author_icon) {
		this.author_icon = author_icon;
	}

	public String getAuthor_rank() {
		return author_rank;
	}

	public void setAuthor_rank(String author_rank) {
		this.author_rank = author_rank;
	}

	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public String getForum_class() {
		return forum_class;
	}

	public void setForum_class(String forum_class) {
		this.forum_class = forum_class;
	}

	public boolean isDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	// the save table keeps a news item's pictures in picOne..picThr
	public List<String> getPicList() {
		// A new list on every call, so callers may change it without touching this bean's fields.
		List<String> picList = new ArrayList<String>();
		// Order is fixed as picOne, picTwo, picThr, so the result keeps that order among the slots
		// that are set.
		for (String pic : new String[] { picOne, picTwo, picThr }) {
			// TextUtils.isEmpty is true for null and for zero-length text, so both kinds of slot
			// are dropped, while a string of spaces is kept. Example: picOne "a.jpg", picTwo null,
			// picThr "b.jpg" gives [a.jpg, b.jpg], two entries.
			if (!TextUtils.isEmpty(pic)) {
				picList.add(pic);
			}
		}
		// Returns an empty list, never null, when all three slots are empty.
		return picList;
	}
}
