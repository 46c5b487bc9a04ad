/*
 * Handles the response to a comment-list request made by MyHomePageCommentFragment. The JSON is
 * parsed into one of two result types, chosen by the fragment's type field, and the outcome is
 * written into the fragment's shared fields and dataList. A refresh replaces dataList, while a
 * non-refresh load appends the new page to it. Each handled outcome ends with onRefreshComplete so
 * the pull-to-refresh indicator stops. Failures show a toast or an error page.
 */
package com.teldero.detail;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.CommentMeAndOther;
import com.teldero.bean.MyCommentData;
import com.teldero.utils.StringUtils;
import com.teldero.utils.ToastUtils;

class CommentLoadCallback extends RequestCallBack<String> {
	final MyHomePageCommentFragment fragment;
	/**
	 * True means the fetched page replaces the list. False means it is appended, as when loading
	 * the next page.
	 */
	final boolean isRefresh;
	

	CommentLoadCallback(MyHomePageCommentFragment myHomePageCommentFragment,
			boolean isRefresh) {
		super();
		this.fragment = myHomePageCommentFragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showText(fragment.activity.getString(R.string.refresh_error));
		fragment.listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// An empty body skips every branch, so no page is shown and onRefreshComplete is not
		// called.
		if (!TextUtils.isEmpty(responseInfo.result)) {
			StringUtils.log("gzq", responseInfo.result);
			// Type 0 parses CommentMeAndOther and reads getData(). Any other type parses
			// MyCommentData and reads getNewsUpdate().
			if (fragment.type == 0) {
				try {
					// A parse exception is only printed, so commentMeData keeps whatever value it
					// held before this call.
					fragment.commentMeData = JSON
							.parseObject(responseInfo.result, CommentMeAndOther.class);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (fragment.commentMeData == null) {
					fragment.loadView.showErrorPage();
					fragment.listView.onRefreshComplete();
				} else if (TextUtils.equals("0", fragment.commentMeData.getError())) {
					if ( fragment.commentMeData.getData() == null) {
						fragment.loadView.showErrorPage("暂时没有评论");
						fragment.listView.onRefreshComplete();
					} else {

						if (isRefresh) {
							fragment.dataList.clear();
							fragment.dataList.addAll(fragment.commentMeData.getData());
						} else {
							fragment.dataList.addAll(fragment.commentMeData.getData());
						}

						// The check is on the page just fetched, not the whole list. For example,
						// an empty page after 20 loaded items leaves dataList at 20 and shows the
						// "no more data" toast, while an empty first refresh leaves it at 0 and
						// shows the empty page.
						if (fragment.commentMeData.getData().size() > 0) {
							fragment.showData();
							fragment.listView.onRefreshComplete();
						} else {
							if (fragment.dataList.size() ==0) {
								fragment.loadView.showErrorPage("暂时没有评论");
							} else {
								ToastUtils.makeText("没有更多数据了");
							}
							fragment.listView.onRefreshComplete();
						}
					}
				} else {
					fragment.loadView.showErrorPage();
					fragment.listView.onRefreshComplete();
				}
			} else {
				// Follows the same flow as the type-0 branch, but uses commentData, its
				// getNewsUpdate() list and a different empty-list message.
				try {
					fragment.commentData = JSON.parseObject(responseInfo.result,
							MyCommentData.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (fragment.commentData == null) {
					fragment.loadView.showErrorPage();
					fragment.listView.onRefreshComplete();
				} else if (TextUtils.equals("0", fragment.commentData.getError())) {
					if (fragment.commentData.getNewsUpdate() == null) {
						StringUtils.log("gzq","为空");
						fragment.loadView.showErrorPage("快去评论吧");
						fragment.listView.onRefreshComplete();
					} else {
						
						if (isRefresh) {
							fragment.dataList.clear();
							fragment.dataList.addAll(fragment.commentData.getNewsUpdate());
						} else {
							fragment.dataList.addAll(fragment.commentData.getNewsUpdate());
						}
						
						if (fragment.commentData.getNewsUpdate().size() > 0) {
							fragment.showData();
							fragment.listView.onRefreshComplete();
						} else {
							StringUtils.log("gzq", "为0");
							if (fragment.dataList.size() ==0) {
								fragment.loadView.showErrorPage("快去评论吧");
							} else {
								ToastUtils.makeText("没有更多数据了");
							}
							fragment.listView.onRefreshComplete();
						}
					}
				} else {
					fragment.loadView.showErrorPage();
					fragment.listView.onRefreshComplete();
				}
			}
		}
	}
}
