/*
 * Carries the details of one push event in field groups, marked by the Chinese comments: a new
 * follower, a comment on an article, the earlier comment a reply points to, and the zan group.
 * parserMsgObj fills every group from one flat JSON object, whatever the message type, so a group
 * whose keys the JSON lacks holds the defaults. PushMsgList calls it once for each message's
 * push_msg_obj value.
 */
package com.teldero.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class PushMsgObj implements Serializable {
	// 关注
	private String	follower_user_id;				// 关注者用户id

	private String	follower_user_nick_name;		// 关注者用户昵称

	private String	my_user_id;						// 接收消息的用户id

	/*
	 * 评论
	 */
	private int		comment_user_rank;

	private String	comment_user_id;				// 评论者用户id

	private String	comment_content;				// 评论内容

	private String	comment_user_nick_name;			// 评论者昵称

	private String	comment_user_icon;				// 评论者头像

	private String	article_title;					// 文章标题

	private String	article_fid;					// 文章fid

	private String	article_tid;					// 文章tid

	private String	comment_content_id;				// 评论内容id

	private String	article_user_icon;				// 排行文章的用户头像

	/**
	 * parserMsgObj sets this to 1, not 0, when comment_user_rank is missing.
	 */
	public int getComment_user_rank() {
		return comment_user_rank;
	}

	public void setComment_user_rank(int comment_user_rank) {
		this.comment_user_rank = comment_user_rank;
	}

	public String getComment_content_id() {
		return comment_content_id;
	}

	public void setComment_content_id(String comment_content_id) {
		this.comment_content_id = comment_content_id;
	}

	/**
	 * parserMsgObj sets this to 1, not 0, when zan_user_rank is missing; the field itself is
	 * declared further down with the zan group.
	 */
	public int getZan_user_rank() {
		return zan_user_rank;
	}

	public void setZan_user_rank(int zan_user_rank) {
		this.zan_user_rank = zan_user_rank;
	}

	private String	article_user_nick;				// 排行文章的用户昵称

	private String	article_user_id;				// 被评论的用户 id

	/*
	 * 回复 指我的评论指向的评论体 如一条评论m 点击我的那条
	 */
	private String		ori_comment_id;							// 我的评论的id

	private String		ori_comment_user_id;					// 我的评论的用户id

	private String		ori_comment_user_nick_name;				// 我的评论用户昵称

	private String		ori_comment_content;					// 我的评论内容

	private String		ori_comment_user_icon;					// 我的评论用户头像


	public String getOri_comment_id() {
		return ori_comment_id;
	}

	public void setOri_comment_id(String ori_comment_id) {
		this.ori_comment_id = ori_comment_id;
	}

	public String getOri_comment_user_id() {
		return ori_comment_user_id;
	}

	public void setOri_comment_user_id(String ori_comment_user_id) {
		this.ori_comment_user_id = ori_comment_user_id;
	}

	public String getOri_comment_user_nick_name() {
		return ori_comment_user_nick_name;
	}

	public void setOri_comment_user_nick_name(String ori_comment_user_nick_name) {
		this.ori_comment_user_nick_name = ori_comment_user_nick_name;
	}

	public String getOri_comment_content() {
		return ori_comment_content;
	}

	public void setOri_comment_content(String ori_comment_content) {
		this.ori_comment_content = ori_comment_content;
	}

	public String getOri_comment_user_icon() {
		return ori_comment_user_icon;
	}

	public void setOri_comment_user_icon(String ori_comment_user_icon) {
		this.ori_comment_user_icon = ori_comment_user_icon;
	}

	// 赞
	private String	zan_user_id;					// 点赞人用户id

	private String	zan_user_nick_name;				// 点赞人用户昵称

	private String	zan_user_icon;					// 点赞人用户头像
	
	private int         zan_user_rank;        //用户等级
     
	
	public String getZan_user_id() {
		return zan_user_id;
	}

	public void setZan_user_id(String zan_user_id) {
		this.zan_user_id = zan_user_id;
	}

	public String getZan_user_nick_name() {
		return zan_user_nick_name;
	}

	public void setZan_user_nick_name(String zan_user_nick_name) {
		this.zan_user_nick_name = zan_user_nick_name;
	}

	public String getZan_user_icon() {
		return zan_user_icon;
	}

	public void setZan_user_icon(String zan_user_icon) {
		this.zan_user_icon = zan_user_icon;
	}

	public String getFollower_user_id() {
		return follower_user_id;
	}

	public String getArticle_user_nick() {
		return article_user_nick;
	}

	public void setArticle_user_nick(String article_user_nick) {
		this.article_user_nick = article_user_nick;
	}

	public String getArticle_user_icon() {
		return article_user_icon;
	}

	public void setArticle_user_icon(String article_user_icon) {
		this.article_user_icon = article_user_icon;
	}

	public String getArticle_tid() {
		return article_tid;
	}

	public void setArticle_tid(String article_tid) {
		this.article_tid = article_tid;
	}

	public String getArticle_fid() {
		return article_fid;
	}

	public void setArticle_fid(String article_fid) {
		this.article_fid = article_fid;
	}

	public String getArticle_user_id() {
		return article_user_id;
	}

	public void setArticle_user_id(String article_user_id) {
		this.article_user_id = article_user_id;
	}

	public void setFollower_user_id(String follower_user_id) {
		this.follower_user_id = follower_user_id;
	}

	public String getMy_user_id() {
		return my_user_id;
	}

	public void setMy_user_id(String my_user_id) {
		this.my_user_id = my_user_id;
	}

	public String getFollower_user_nick_name() {
		return follower_user_nick_name;
	}

	public void setFollower_user_nick_name(String follower_user_nick_name) {
		this.follower_user_nick_name = follower_user_nick_name;
	}

	public String getComment_user_id() {
		return comment_user_id;
	}

	public void setComment_user_id(String comment_user_id) {
		this.comment_user_id = comment_user_id;
	}

	public String getComment_content() {
		return comment_content;
	}

	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}

	public String getComment_user_nick_name() {
		return comment_user_nick_name;
	}

	public void setComment_user_nick_name(String comment_user_nick_name) {
		this.comment_user_nick_name = comment_user_nick_name;
	}

	public String getComment_user_icon() {
		return comment_user_icon;
	}

	public void setComment_user_icon(String comment_user_icon) {
		this.comment_user_icon = comment_user_icon;
	}

	public String getArticle_title() {
		return article_title;
	}

	public void setArticle_title(String article_title) {
		this.article_title = article_title;
	}

	// 解析msg obj
	public static PushMsgObj parserMsgObj(String json) throws Exception {
		// Reads every field of every group from the same JSON object. A missing string key becomes
		// an empty string, except the two article ids, which become "0". A missing rank becomes 1.
		// Text that is not a JSON object, the empty string included, makes the JSONObject
		// constructor throw JSONException, which passes to the caller.
		PushMsgObj msgObj = null;
		JSONObject obj = new JSONObject(json);
		if (obj == null) {
			return msgObj;
		}
		// Any text that parses gives a bean, even one with none of the keys below; a message of
		// one kind leaves the other groups' fields at their defaults.
		msgObj = new PushMsgObj();
		msgObj.setFollower_user_id(obj.optString("follower_user_id", ""));
		msgObj.setMy_user_id(obj.optString("my_user_id", ""));
		msgObj.setFollower_user_nick_name(obj.optString("follower_user_nick_name", ""));
		msgObj.setComment_user_id(obj.optString("comment_user_id", ""));
		msgObj.setComment_content(obj.optString("comment_content", ""));
		msgObj.setComment_user_nick_name(obj.optString("comment_user_nick_name", ""));
		msgObj.setComment_user_icon(obj.optString("comment_user_icon", ""));
		msgObj.setComment_content_id(obj.optString("comment_content_id", ""));
		msgObj.setComment_user_rank(obj.optInt("comment_user_rank", 1));
		msgObj.setArticle_title(obj.optString("article_title", ""));
		// The article fid and tid default to "0" rather than "", so code that reads them as
		// numbers gets 0 when they are absent.
		msgObj.setArticle_fid(obj.optString("article_fid", "0"));
		msgObj.setArticle_tid(obj.optString("article_tid", "0"));
		msgObj.setArticle_user_icon(obj.optString("article_user_icon", ""));
		msgObj.setArticle_user_nick(obj.optString("article_user_nick", ""));
		msgObj.setArticle_user_id(obj.optString("article_user_id", ""));

		// The ori_ keys describe the comment that a reply refers to; they are empty for messages
		// that are not replies.
		msgObj.setOri_comment_id(obj.optString("ori_comment_id", ""));
		msgObj.setOri_comment_user_id(obj.optString("ori_comment_user_id", ""));
		msgObj.setOri_comment_user_nick_name(obj.optString("ori_comment_user_nick_name", ""));
		msgObj.setOri_comment_content(obj.optString("ori_comment_content", ""));
		msgObj.setOri_comment_user_icon(obj.optString("ori_comment_user_icon", ""));

		// The zan fields come last; like the comment group they carry a rank read as an int.
		msgObj.setZan_user_id(obj.optString("zan_user_id", ""));
		msgObj.setZan_user_nick_name(obj.optString("zan_user_nick_name", ""));
		msgObj.setZan_user_icon(obj.optString("zan_user_icon", ""));
		msgObj.setZan_user_rank(obj.optInt("zan_user_rank", 1));
		return msgObj;
	}

}
