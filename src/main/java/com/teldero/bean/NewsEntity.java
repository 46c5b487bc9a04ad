/*
 * Holds one news list item: ids and category, title and summary texts, source details, comment
 * fields, picture data in three forms and six boolean status flags. It is Serializable, and every
 * field is an int, boolean, String or the picList List, which is written only if the stored List
 * instance is serializable. Boolean getters mix two styles: getIsLarge, getCollectStatus,
 * getLikeStatus and getInterestedStatus use get, while readStatus, guideSoft and topic use is, so
 * under JavaBeans naming getIsLarge names a property isLarge rather than large.
 */
package com.teldero.bean;

import java.io.Serializable;
import java.util.List;

public class NewsEntity implements Serializable {

	private int id;
	private String title;
	private String summary;
	private String timeAgo;
	private String source;
	/**
	 * Keeps the underscore form while most fields use camelCase, matching SaveBean's source_url.
	 */
	private String source_url;
	private String newsCategory;
	/**
	 * An int here, while SaveBean keeps newsCategoryId as a String, so copying between them needs
	 * conversion.
	 */
	private int newsCategoryId;
	private String newsAbstract;
	private String comment;
	/**
	 * An int count, unlike the String comment beside it; the two are stored separately and never
	 * kept in step.
	 */
	private int commentNum;
	private String local;
	/**
	 * Plain int that defaults to 0 when unset; SaveBean holds mark as a String.
	 */
	private int mark;
	private String pic_type;
	/**
	 * picOne, picTwo and picThr are separate slots beside picList and picListString; setting one
	 * form never updates the others.
	 */
	private String picOne;
	private String picTwo;
	private String picThr;
	private List<String> picList;
	/**
	 * A single String alongside picList; the class never splits or joins between the two.
	 */
	private String picListString;
	private boolean isLarge;
	private boolean collectStatus;
	private boolean likeStatus;
	private boolean interestedStatus;
	/**
	 * Like the other five flags, defaults to false until set.
	 */
	private boolean readStatus;
	private boolean guideSoft;
	private boolean topic;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTimeAgo() {
		return timeAgo;
	}

	public void setTimeAgo(String timeAgo) {
		this.timeAgo = timeAgo;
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

	public String getNewsCategory() {
		return newsCategory;
	}

	public void setNewsCategory(String newsCategory) {
		this.newsCategory = newsCategory;
	}

	public int getNewsCategoryId() {
		return newsCategoryId;
	}

	public void setNewsCategoryId(int newsCategoryId) {
		this.newsCategoryId = newsCategoryId;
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

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public String getLocal() {
		return local;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public int getMark() {
		return mark;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}

	public String getPic_type() {
		return pic_type;
	}

	public void setPic_type(String pic_type) {
		this.pic_type = pic_type;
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

	public List<String> getPicList() {
		return picList;
	}

	public void setPicList(List<String> picList) {
		this.picList = picList;
	}

	public String getPicListString() {
		return picListString;
	}

	public void setPicListString(String picListString) {
		this.picListString = picListString;
	}

	/**
	 * Returns the raw flag with no fallback, so false also means never set.
	 */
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

	public boolean isReadStatus() {
		return readStatus;
	}

	public void setReadStatus(boolean readStatus) {
		this.readStatus = readStatus;
	}

	public boolean isGuideSoft() {
		return guideSoft;
	}

	public void setGuideSoft(boolean guideSoft) {
		this.guideSoft = guideSoft;
	}

	public boolean isTopic() {
		return topic;
	}

	public void setTopic(boolean topic) {
		this.topic = topic;
	}
}
