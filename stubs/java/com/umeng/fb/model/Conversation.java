// Stands in for Umeng feedback's Conversation: the replies kept on the device; sync sends the user's new ones to the
// feedback server and takes in the developer's replies kept there for this device.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Conversation {
	private static final String SYNC_URL = "http://fb.feedback-service.example/feedback/sync";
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
		JSONArray out = new JSONArray();
		try {
			for (Reply reply : replies) {
				if ("user_reply".equals(reply.type) && !"sent".equals(reply.status)) {
					reply.status = "sending";
					sending.add(reply);
					out.put(new JSONObject().put("reply_id", reply.reply_id).put("content", reply.content)
							.put("content_type", reply.content_type).put("created_at", reply.created_at));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String device = prefs.getString("device", null);
		if (device == null) {
			device = UUID.randomUUID().toString();
			prefs.edit().putString("device", device).commit();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("device", device);
		params.addBodyParameter("replies", out.toString());
		new HttpUtils().send(HttpRequest.HttpMethod.POST, SYNC_URL, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				List<Reply> received = new ArrayList<Reply>();
				try {
					JSONArray dev = new JSONObject(responseInfo.result).getJSONArray("replies");
					for (int i = 0; i < dev.length(); i++) {
						JSONObject o = dev.getJSONObject(i);
						boolean known = false;
						for (Reply reply : replies) {
							known |= o.optString("reply_id").equals(reply.reply_id);
						}
						if (!known) {
							received.add(new Reply(o.optString("content"), o.optString("reply_id"), "dev_reply", o.optLong("created_at")));
						}
					}
				} catch (JSONException e) {
					onFailure(null, e.toString());
					return;
				}
				for (Reply reply : sending) {
					reply.status = "sent";
				}
				replies.addAll(received);
				save();
				listener.onSendUserReply(sending);
				listener.onReceiveDevReply(received);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				for (Reply reply : sending) {
					reply.status = "not_sent";
				}
				save();
				listener.onSendUserReply(new ArrayList<Reply>());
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
