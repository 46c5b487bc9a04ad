// Stands in for Umeng feedback's Conversation: the replies kept on the device; sync marks the user's as sent.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Conversation {
	private final SharedPreferences prefs;
	private final List<Reply> replies = new ArrayList<Reply>();

	public Conversation(Context context) {
		prefs = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
		try {
			JSONArray array = new JSONArray(prefs.getString("replies", "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Reply reply = new Reply(o.optString("content"), o.optString("reply_id"), o.optString("type"),
						o.optLong("created_at"));
				reply.content_type = o.optString("content_type", "text_reply");
				reply.status = o.optString("status", null);
				replies.add(reply);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public List<Reply> getReplyList() {
		return replies;
	}

	public void addUserReply(String content) {
		addUserReply(content, "R" + UUID.randomUUID(), "text_reply", -1);
	}

	public void addUserReply(String content, String replyId, String contentType, float audioDuration) {
		Reply reply = new Reply(content, replyId, "user_reply", System.currentTimeMillis());
		reply.content_type = contentType;
		reply.status = "not_sent";
		replies.add(reply);
		save();
	}

	public void sync(final SyncListener listener) {
		final List<Reply> sending = new ArrayList<Reply>();
		for (Reply reply : replies) {
			if ("user_reply".equals(reply.type) && !"sent".equals(reply.status)) {
				reply.status = "sending";
				sending.add(reply);
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Reply reply : sending) {
					reply.status = "sent";
				}
				save();
				listener.onSendUserReply(sending);
				listener.onReceiveDevReply(new ArrayList<Reply>());
			}
		});
	}

	private void save() {
		JSONArray array = new JSONArray();
		try {
			for (Reply reply : replies) {
				array.put(new JSONObject().put("content", reply.content).put("reply_id", reply.reply_id)
						.put("type", reply.type).put("created_at", reply.created_at)
						.put("content_type", reply.content_type).put("status", reply.status));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		prefs.edit().putString("replies", array.toString()).commit();
	}
}
