/*
 * Parses a status reply into three flush strings and three new-id ints, one of each for comments,
 * followers and zan. parserData is the only entry point and never throws: every failure still
 * yields a bean with default values.
 */
package com.teldero.bean;

import org.json.JSONObject;

public class RedPointBean {

	private String	flushComment;		// 新评论history_id

	private String	flushFollower;		// 新关注history_id

	private String	flushZan;			// 新赞history_id

	private int		newCommentId;

	private int		newFollowerId;

	private int		newZanId;

	public int getNewCommentId() {
		return newCommentId;
	}

	public void setNewCommentId(int newCommentId) {
		this.newCommentId = newCommentId;
	}

	public int getNewFollowerId() {
		return newFollowerId;
	}

	public void setNewFollowerId(int newFollowerId) {
		this.newFollowerId = newFollowerId;
	}

	public int getNewZanId() {
		return newZanId;
	}

	public void setNewZanId(int newZanId) {
		this.newZanId = newZanId;
	}

	private String	error;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getFlushComment() {
		return flushComment;
	}

	public void setFlushComment(String flushComment) {
		this.flushComment = flushComment;
	}

	public String getFlushFollower() {
		return flushFollower;
	}

	public void setFlushFollower(String flushFollower) {
		this.flushFollower = flushFollower;
	}

	public String getFlushZan() {
		return flushZan;
	}

	public void setFlushZan(String flushZan) {
		this.flushZan = flushZan;
	}

	/**
	 * The bean is created before parsing, so unreadable JSON or an error other than "0" still
	 * returns a non-null bean with null strings and zero ints. Callers cannot tell failure from an
	 * empty result by a null check.
	 */
	public static RedPointBean parserData(String json) {
		RedPointBean point = null;
		try {

			point = new RedPointBean();
			JSONObject obj = new JSONObject(json);
			// A missing error key counts as "1". optString also turns a numeric 0 into "0", so
			// either form of success passes.
			if (obj.optString("error", "1").equals("0")) {
				// data 读取成功
				point.setFlushComment(obj.optString("flushComment", "0"));
				point.setFlushFollower(obj.optString("flushFollower", "0"));
				point.setFlushZan(obj.optString("flushZan", "0"));
				// When a key is absent, each flush string defaults to "0" and each new id to 0;
				// for example {"error":0,"newZanId":3} gives newZanId 3 and the other ids 0.
				point.setNewCommentId(obj.optInt("newCommentId", 0));
				point.setNewFollowerId(obj.optInt("newFollowerId", 0));
				point.setNewZanId(obj.optInt("newZanId", 0));
			}
		} catch (Exception e) {
		}
		return point;
	}
}
