/*
 * Handles the HTTP reply for one page of circle comments and merges its hot and regular comment
 * lists into the activity's shared comments list and adapter. The refreshing flag chooses between
 * two modes: rebuilding the list with hot comments first and then regular ones, or appending a
 * later page. The activity's page counter is decremented here on network failure or when a page
 * has no regular comments. The pull-to-refresh state is ended on every path.
 */
package com.teldero;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.adapter.ForumCommentAdapter;
import com.teldero.bean.CommmentList;
import com.teldero.utils.ToastUtils;

import java.util.ArrayList;

class CommentLoadCallback extends RequestCallBack<String> {
	final CircleDetailActivity activity;
	final boolean refreshing;

	CommentLoadCallback(CircleDetailActivity circledetailactivity, boolean flag) {
		activity = circledetailactivity;
		refreshing = flag;
	}

	@Override
	public void onFailure(HttpException httpexception, String s) {
		activity.page--;
		activity.listView.onRefreshComplete();
		ToastUtils.showText(activity.getResources().getString(R.string.refresh_error));
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseinfo) {
		CommmentList commmentlist;
		try {
			commmentlist = JSONObject.parseObject(responseinfo.result, CommmentList.class);
		} catch (Exception exception) {
			exception.printStackTrace();
			commmentlist = null;
		}
		// A parse exception leaves null, which is handled like an error code other than "0": only
		// a fixed message is shown.
		if (commmentlist == null || !"0".equals(commmentlist.getError())) {
			ToastUtils.showText("\u52A0\u8F7D\u8BC4\u8BBA\u5931\u8D25 , \u8BF7\u7A0D\u5019\u91CD\u8BD5");
		} else {
			if (activity.comments == null)
				activity.comments = new ArrayList<>();
			// On refresh the list starts with the hot comments so that they sit before the regular
			// ones.
			if (refreshing) {
				activity.comments.clear();
				activity.comments.addAll(commmentlist.getHotcommentList());
			}
			// This is an empty page. On refresh the boundary is reset to the hot count: for
			// example, 3 hot comments give allCommentPosition 3. The page counter is then stepped
			// back.
			if (commmentlist.getCommentList().size() == 0) {
				if (refreshing && activity.commentAdapter != null) {
					activity.commentAdapter.allCommentPosition = commmentlist.getHotcommentList().size();
					activity.commentAdapter.notifyDataSetChanged();
				}
				activity.page--;
				activity.listView.onRefreshComplete();
				return;
			}
			activity.comments.addAll(commmentlist.getCommentList());
			if (activity.commentAdapter == null) {
				activity.commentAdapter = new ForumCommentAdapter(activity.comments, activity.activity, activity.handler, activity.detail.getUserId(), activity.listView);
				// allCommentPosition is the index where regular comments begin, which equals the
				// number of hot comments placed first.
				activity.commentAdapter.allCommentPosition = commmentlist.getHotcommentList().size();
				activity.listView.setAdapter(activity.commentAdapter);
			} else {
				// Appending a later page leaves the boundary unchanged, because hot comments are
				// only added on refresh.
				if (refreshing)
					activity.commentAdapter.allCommentPosition = commmentlist.getHotcommentList().size();
				activity.commentAdapter.notifyDataSetChanged();
			}
		}
		activity.listView.onRefreshComplete();
	}
}
