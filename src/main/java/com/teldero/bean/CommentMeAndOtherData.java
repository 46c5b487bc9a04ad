/*
 * Holds one comment entry: its text, creation time and ids, the sender's uid, avatar, name, group,
 * group logo and level, plus an is_recomment string and a nested RecommentData. Each accessor
 * reads or writes its field directly, with no defaults or conversion, so any field that was not
 * set stays null.
 */
package com.teldero.bean;

public class CommentMeAndOtherData {
	private String comment;
	private String comment_createtime;
	private String comment_id;
	private String fid;
	private String from_uid;
	private String from_user_avatar;
	private String from_username;
	/**
	 * Kept as text, not as a boolean. This class neither interprets it nor checks it against
	 * recomment_data.
	 */
	private String is_recomment;
	/**
	 * The only non-String field. The getter hands back the stored object itself, so changes made
	 * through it show up here, and it is null unless set.
	 */
	private RecommentData recomment_data;
	private String user_group;
	private String user_level;
	private String user_group_logo;
	public String getUser_level() {
		return user_level;
	}
	public void setUser_level(String user_level) {
		this.user_level = user_level;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getComment_createtime() {
		return comment_createtime;
	}
	public void setComment_createtime(String comment_createtime) {
		this.comment_createtime = comment_createtime;
	}
	public String getComment_id() {
		return comment_id;
	}
	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getFrom_uid() {
		return from_uid;
	}
	public void setFrom_uid(String from_uid) {
		this.from_uid = from_uid;
	}
	public String getFrom_user_avatar() {
		return from_user_avatar;
	}
	public void setFrom_user_avatar(String from_user_avatar) {
		this.from_user_avatar = from_user_avatar;
	}
	public String getFrom_username() {
		return from_username;
	}
	public void setFrom_username(String from_username) {
		this.from_username = from_username;
	}
	public String getIs_recomment() {
		return is_recomment;
	}
	public void setIs_recomment(String is_recomment) {
		this.is_recomment = is_recomment;
	}
	public RecommentData getRecomment_data() {
		return recomment_data;
	}
	public void setRecomment_data(RecommentData recomment_data) {
		this.recomment_data = recomment_data;
	}
	public String getUser_group() {
		return user_group;
	}
	public void setUser_group(String user_group) {
		this.user_group = user_group;
	}
	public String getUser_group_logo() {
		return user_group_logo;
	}
	public void setUser_group_logo(String user_group_logo) {
		this.user_group_logo = user_group_logo;
	}
	
}
