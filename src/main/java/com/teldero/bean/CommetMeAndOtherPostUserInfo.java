/*
 * Holds the sender details of one entry: uid, avatar, name, group and group logo, the same five
 * user fields that CommentMeAndOtherData carries. Accessors read and write their fields directly
 * with no defaults, so unset values stay null.
 */
package com.teldero.bean;

public class CommetMeAndOtherPostUserInfo {
	private String from_uid;
	private String from_user_avatar;
	private String from_username;
	private String user_group;
	private String user_group_logo;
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
