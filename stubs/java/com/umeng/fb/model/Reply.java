// Stands in for Umeng feedback's Reply: one message of the conversation.
package com.umeng.fb.model;

public class Reply {
	public String content;
	public String content_type = "text_reply";
	public String reply_id;
	public String status;
	public String type;
	public long created_at;

	public Reply(String content, String replyId, String type, long createdAt) {
		this.content = content;
		this.reply_id = replyId;
		this.type = type;
		this.created_at = createdAt;
	}
}
