/*
 * Handles one comment-page request for a ContentFragment, writing straight into the fragment's
 * comments list, adapter, spinner and state text. On a refresh the list is cleared and refilled
 * with hot comments, whose count goes to setHotCount, followed by regular comments. A later page
 * only appends regular comments. Either outcome shows its state text only when the list ends up
 * empty.
 */
package com.teldero.detail;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.CommmentList;

class ContentCommentCallback extends RequestCallBack<String> {
	final ContentFragment fragment;
	final boolean refresh;

	ContentCommentCallback(ContentFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onStart() {
		// The spinner appears only when the list is empty, so loading more pages keeps existing
		// rows visible without it.
		if (fragment.comments.isEmpty()) {
			fragment.progressBar.setVisibility(View.VISIBLE);
		}
		fragment.stateText.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		showState(R.string.detail_refresh);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		CommmentList commentList = null;
		try {
			commentList = JSONObject.parseObject(responseInfo.result, CommmentList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A parse failure leaves commentList null, so it is handled the same as a non-"0" error.
		if (commentList == null || !"0".equals(commentList.getError())) {
			showState(R.string.detail_refresh);
			return;
		}
		if (refresh) {
			fragment.comments.clear();
			fragment.comments.addAll(commentList.getHotcommentList());
			fragment.setHotCount(commentList.getHotcommentList().size());
		}
		fragment.comments.addAll(commentList.getCommentList());
		fragment.listAdapter.notifyDataSetChanged();
		showState(R.string.detail_no_comment);
	}

	private void showState(int emptyText) {
		// Ends the pull-to-refresh animation on every outcome, success or failure.
		fragment.listView.onRefreshComplete();
		fragment.progressBar.setVisibility(View.GONE);
		if (fragment.comments.isEmpty()) {
			fragment.stateText.setText(emptyText);
			fragment.stateText.setVisibility(View.VISIBLE);
		}
	}
}
