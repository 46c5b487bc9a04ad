/*
 * Represents one comment with its replies, and several accessors normalize values: empty ids
 * become "0", a level of "0" or null becomes "1", and a null reply list becomes an empty one.
 * Getters that normalize also store the result in the field.
 */
package com.teldero.bean;

import java.util.ArrayList;
import java.util.List;

public class Comment {
	private String commentId;
	private String userId = "0";
	private String newsId;
	private String userName;
	private String userImg;
	private String publishTime;
	private String loushu;
	private String content;
	private String laud = "0";
	private String level = "1";
	private String militaryRank;
	private List<Comment> replys;
	public int getCommentId() {
		int id=0;
		try {
			// Integer.parseInt throws NumberFormatException for null or non-numeric text. The
			// exception is caught, so the method returns 0: "12a" gives 0, while "12" gives 12.
			id=Integer.parseInt(commentId);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return id;
	}

	public void setCommentId(String commentId) {
		// Null or "" is stored as "0", so an id that was set always parses.
		if (commentId==null||"".equals(commentId)) {
			this.commentId = "0";
		}else{			
			this.commentId = commentId;
		}
	}

	public String getUserId() {
		if (userId==null||"".equals(userId)) {
			userId="0";
		}
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNewsId() {
		if (newsId==null||"".equals(newsId)) {
			newsId="0";
		}
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getLaud() {
		return laud;
	}

	public void setLaud(String laud) {
		this.laud = laud;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLoushu() {
		return loushu;
	}

	public void setLoushu(String loushu) {
		// A null argument is ignored and the previous value is kept.
		if (loushu != null) {
			this.loushu = loushu;			
		}
	}

	public String getLevel() {
		// An empty string is not mapped here. Only null and "0" become "1".
		if (level==null||"0".equals(level)) {
			level="1";
		}
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getMilitaryRank() {
		return militaryRank;
	}

	public void setMilitaryRank(String militaryRank) {
		this.militaryRank = militaryRank;
	}

	public List<Comment> getReplys() {
		if(replys == null){
			replys = new ArrayList<Comment>();
		}
		return replys;
	}

	public void setReplys(List<Comment> replys) {
		this.replys = replys;
	}

}
