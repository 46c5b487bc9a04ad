/*
 * Coordinates the message center's comment, zan and red-point data through one shared instance. A
 * sync call records its start time and context, broadcasts any cached page 1 at once, then
 * requests that page from the server. The callbacks cache page 1 replies and call back into
 * dispatchMessages, either directly or through handler. For fresh page 1 data, dispatchMessages
 * also hides that type's red icon. The red-point request compares server ids with the stored ids
 * to decide which icons to show.
 */
package com.teldero.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.app.micaihu.AppApplication;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.bean.PushMsgList;
import com.teldero.config.ApiUrls;
import com.teldero.utils.FileUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.MessageCenterPrefs;
import com.teldero.utils.UserInfoStore;

import java.io.File;

public class MessageSyncManager {
	private static MessageSyncManager instance;

	Context context;
	/**
	 * MessageHandler calls Handler's no-argument constructor, which binds to the Looper of the
	 * thread that first creates this instance. getInstance must therefore first run on a thread
	 * that has a Looper, and delayed results are handled on that thread.
	 */
	Handler handler = new MessageHandler(this);

	private MessageSyncManager() {
	}

	/**
	 * Start time of the latest comment or zan sync. The callbacks read it to decide whether to
	 * dispatch at once or 500 ms later.
	 */
	long lastSyncTime;

	public static synchronized MessageSyncManager getInstance() {
		if (instance == null)
			instance = new MessageSyncManager();
		return instance;
	}

	public void syncCommentMessages(Context context, int page) {
		lastSyncTime = System.currentTimeMillis();
		this.context = context;
		if (page == 1)
			loadCachedMessages(context, ApiUrls.getCommentList(page), 2);
		fetchComments(context, ApiUrls.getCommentList(page), page);
	}

	public void syncZanMessages(Context context, int page) {
		lastSyncTime = System.currentTimeMillis();
		this.context = context;
		if (page == 1)
			loadCachedMessages(context, ApiUrls.getZanList(page), 3);
		fetchZans(context, ApiUrls.getZanList(page), page);
	}

	public void syncFollowerMessages(Context context) {

	}

	public void flushRedPoint(Context context) {
		// Skips the request only when all three icons are already visible. The red-point reply can
		// only turn icons on, so in that case it would change no icon.
		if (!(MessageCenterPrefs.isMessageCenterCommentRedIconVisible(context)
				&& MessageCenterPrefs
						.isMessageCenterFollowerRedIconVisible(context) && MessageCenterPrefs
				.isMessageCenterZanRedIconVisible(context)))
			fetchRedPoint(context);
	}

	public void notifyPushCommentMessage(String msg_id) {

	}

	private void fetchRedPoint(Context context) {
		RequestParams params = new RequestParams();
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST, "", params,
				new RedPointCallback(this, context));
	}

	/**
	 * Reads the offline file that saveToCache stored for this exact URL and dispatches it as page
	 * 1 with fromAddress true. A missing file, unparsable JSON or an empty list produces no
	 * broadcast at all, not even an error.
	 */
	private void loadCachedMessages(Context context, String requesturl, int i) {
		File file = FileUtils.getOffFileByUrl(requesturl);
		PushMsgList msgs = null;
		if (file != null) {
			String json = FileUtils.file2String(file, null);
			if (json != null && !"".equals(json))
				try {
					msgs = PushMsgList.parserMsg(json);
				} catch (Exception e) {
				}
			if (msgs != null && msgs.getData() != null
					&& msgs.getData().size() != 0) {
				dispatchMessages(context, msgs, i, true, 1);
			}
		}
	}

	private void fetchComments(final Context context,
			final String requesturl,final int page) {
		RequestParams params = new RequestParams();
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST,
				requesturl, params, new CommentCallback(
						this, context, page, requesturl));
	}

	private void fetchZans(final Context context, final String requesturl, final int page) {
		RequestParams params = new RequestParams();
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.POST,
				requesturl, params, new ZanCallback(this,context, page, requesturl));
	}

	final void saveToCache(String requesturl, String json) {

		File file = FileUtils.getOffFileByUrl(requesturl);
		FileUtils.string2File(json, file);
	}

	// requestType: 1 粉丝 2 评论 3 赞
	final void dispatchMessages(Context context, PushMsgList msgs, int requestType, boolean fromAddress, int page) {
		if (msgs == null || msgs.getData() == null
				|| msgs.getData().size() == 0) {
			sendErrorBroadcast(context, requestType, page);
			return;
		}
		switch (requestType) {
		case 2:
			broadcastComments(context, msgs, fromAddress, page);
			if (!fromAddress) {
				if (page == 1)
					clearCommentRedPoint(parseIntSafe(msgs.getData().get(0)
							.getPush_msg_id()));
			}
			break;
		case 3:
			broadcastZans(context, msgs, fromAddress, page);
			if (!fromAddress) {
				if (page == 1)
					clearZanRedPoint(parseIntSafe(msgs.getData().get(0)
							.getPush_msg_id()));
			}
			break;
		case 1:
			broadcastFollowers(context, msgs, fromAddress, page);
			if (!fromAddress) {
				if (page == 1)
					clearFollowerRedPoint(parseIntSafe(msgs.getData().get(0)
							.getPush_msg_id()));
			}
			break;
		}
	}

	/**
	 * Cases 1, 2, 3 and 10 all send the same error action with the page number; type 10 comes from
	 * the red-point request.
	 */
	void sendErrorBroadcast(Context context, int requestType, int page) {
		Intent data = new Intent();
		switch (requestType) {
		case 1:
			data.setAction("msg_action_error_data");
			data.putExtra("msg_intent_data_page", page);
			break;
		case 2:
			data.setAction("msg_action_error_data");
			data.putExtra("msg_intent_data_page", page);
			break;
		case 3:
			data.setAction("msg_action_error_data");
			data.putExtra("msg_intent_data_page", page);
			break;
		case 10:
			data.setAction("msg_action_error_data");
			data.putExtra("msg_intent_data_page", page);
			break;
		}
		context.sendBroadcast(data);
	}

	void broadcastFlushRedPoint(Context context) {
		Intent intent = new Intent();
		intent.setAction("msg_action_flush_red_point");
		context.sendBroadcast(intent);
	}

	private void broadcastComments(Context context, PushMsgList msgs, boolean fromAddress, int page) {
		Intent intent = new Intent();
		intent.setAction("msg_action_comment_data");
		intent.putExtra("msg_intent_pushmsglist", msgs);
		intent.putExtra("msg_intent_address_data", fromAddress);
		intent.putExtra("msg_intent_data_page", page);
		context.sendBroadcast(intent);
	}

	private void broadcastFollowers(Context context, PushMsgList msgs, boolean fromAddress, int page) {
		Intent intent = new Intent();
		intent.setAction("msg_action_follower_data");
		intent.putExtra("msg_intent_pushmsglist", msgs);
		intent.putExtra("msg_intent_address_data", fromAddress);
		intent.putExtra("msg_intent_data_page", page);
		context.sendBroadcast(intent);
	}

	private void broadcastZans(Context context, PushMsgList msgs, boolean fromAddress, int page) {
		Intent intent = new Intent();
		intent.setAction("msg_action_zan_data");
		intent.putExtra("msg_intent_pushmsglist", msgs);
		intent.putExtra("msg_intent_address_data", fromAddress);
		intent.putExtra("msg_intent_data_page", page);
		context.sendBroadcast(intent);
	}

	/**
	 * Shows the comment icon only when the server id is greater than the stored one. With 40
	 * stored and 42 from the server, the icon is shown and 42 is stored; a second reply with 42
	 * then changes nothing. The follower and zan versions below follow the same rule.
	 */
	void notifyNewComments(int id) {
		if (UserInfoStore.getSharePf("new_comment_id", 0) < id) {
			MessageCenterPrefs.setMessageCenterCommentRedIconVisible(
					AppApplication.getApp(), true);
			UserInfoStore.saveSharePf("new_comment_id", id);
		}
	}

	void notifyNewFollowers(int id) {
		if (UserInfoStore.getSharePf("new_follower_id", 0) < id) {
			MessageCenterPrefs.setMessageCenterFollowerRedIconVisible(
					AppApplication.getApp(), true);
			UserInfoStore.saveSharePf("new_follower_id", id);
		}
	}

	final void notifyNewZans(int id) {
		if (UserInfoStore.getSharePf("new_zan_id", 0) < id) {
			MessageCenterPrefs.setMessageCenterZanRedIconVisible(
					AppApplication.getApp(), true);
			UserInfoStore.saveSharePf("new_zan_id",
					id);
		}
	}

	/**
	 * Stores the id of the newest message just shown, so a later red-point reply carrying that
	 * same id does not show the icon again.
	 */
	private void clearCommentRedPoint(int id) {
		MessageCenterPrefs.setMessageCenterCommentRedIconVisible(
				AppApplication.getApp(), false);
		UserInfoStore
				.saveSharePf("new_comment_id", id);
	}

	private void clearFollowerRedPoint(int id) {
		MessageCenterPrefs.setMessageCenterFollowerRedIconVisible(
				AppApplication.getApp(), false);
		UserInfoStore.saveSharePf("new_follower_id", id);
	}

	private void clearZanRedPoint(int id) {
		MessageCenterPrefs.setMessageCenterZanRedIconVisible(
				AppApplication.getApp(), false);
		UserInfoStore.saveSharePf("new_zan_id", id);
	}

	/**
	 * Returns 0 when the id is not a number. Once 0 is stored, the next positive server id shows
	 * the icon again.
	 */
	private int parseIntSafe(String str) {
		int value = 0;
		try {
			value = Integer.parseInt(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
