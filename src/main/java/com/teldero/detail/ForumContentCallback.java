/*
 * Handles the thread-content request that the fragment sends. It shows the loading progress while
 * the call runs and swaps it for the tappable retry emoji on failure. On success it parses the
 * JSON into the fragment's forumContent, then fills the header, the comment count, the vote counts
 * and the web body. A parse exception, a null result or a nonzero error code also ends in the
 * retry view.
 */
package com.teldero.detail;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.ForumContent;
import com.teldero.config.ImageOptions;
import com.teldero.config.TimeUtils;

class ForumContentCallback extends RequestCallBack<String> {
	final ForumDetailFragment fragment;
	ForumContentCallback(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Hides the retry emoji again, so a retry tap from onClick clears the error state before the
	 * new request runs.
	 */
	@Override
	public void onStart() {
		fragment.detailProgress.setVisibility(View.VISIBLE);
		fragment.noNetEmojiView.setVisibility(View.GONE);
		fragment.refreshTextView.setText(AppApplication.getApp().getString(R.string.detail_loading));
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		fragment.detailProgress.setVisibility(View.GONE);

		fragment.noNetEmojiView.setVisibility(View.VISIBLE);
		fragment.refreshTextView.setText(AppApplication.getApp().getString(R.string.detail_refresh));
	}

	@Override
	public void onSuccess(ResponseInfo<String> fo) {
		// Starts the local laud lookup before parsing so that LaudStateCallback can set
		// pendingLaud. Both that callback and the branch below add the +1, so the count is right
		// whichever finishes first.
		fragment.queryLaudState();
		try {
			fragment.forumContent = JSONObject.parseObject(fo.result,
					ForumContent.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (fragment.forumContent != null && fragment.forumContent.getError() == 0) {
			// Copies the string fid into the numeric id before the content is passed to the host
			// activity through resultCallback.
			fragment.forumContent.setId(Integer.parseInt(fragment.forumContent.getFid()));
			fragment.resultCallback.sendResult(fragment.forumContent);
			fragment.imageLoader.displayImage(fragment.forumContent.getUserImg(),
					fragment.iconView, ImageOptions.getListOptionsComment());
			fragment.nameView.setText(fragment.forumContent.getAuthor());
			fragment.forumEntity.setAuthor(fragment.forumContent.getAuthor());
			String time = TimeUtils.getSection(fragment.forumContent.getPublishTime());
			fragment.forumEntity.setReplies(fragment.forumContent.getCommentSum());
			fragment.titleView.setText(fragment.forumContent.getTitle());
			fragment.timeView.setText(time);

			fragment.commentSum = fragment.forumContent.getCommentSum();
			fragment.commentSumView.setText(fragment.commentSum
					+ AppApplication.getApp().getString(R.string.forumfragment_countpl));

			fragment.commentSumView.setVisibility(View.VISIBLE);
			// pendingLaud 0 means a like is stored locally and 1 a dislike. For example, with laud
			// "12" and pendingLaud 0 the like count shows 13 and the dislike count is shown as
			// sent.
			if (fragment.pendingLaud == 0) {
				fragment.zanView.setText("" + (Integer.parseInt(fragment.forumContent.getLaud()) + 1));
				fragment.caiView.setText(fragment.forumContent.getStamp());
			} else if (fragment.pendingLaud == 1) {
				fragment.zanView.setText(fragment.forumContent.getLaud());
				fragment.caiView.setText("" + (Integer.parseInt(fragment.forumContent.getStamp()) + 1));
			} else {
				fragment.zanView.setText(fragment.forumContent.getLaud());
				fragment.caiView.setText(fragment.forumContent.getStamp());
			}
			// Loads the HTML body with no base URL. DetailWebViewClient.onPageFinished then
			// reveals the sections and enables images.
			fragment.webView.loadDataWithBaseURL(null,
					fragment.forumContent.getWebContent(), "text/html", "utf-8",
					null);
		} else {
			System.out.println("====else");
			// Reached when parsing threw, the body was null or error was nonzero.
			fragment.refreshTextView.setText(AppApplication.getApp().getString(R.string.forumdetailfragment_fmnetwork));
			fragment.detailProgress.setVisibility(View.GONE);
			fragment.noNetEmojiView.setVisibility(View.VISIBLE);
		}
	}

}
