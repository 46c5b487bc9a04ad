/*
 * Handles the post-detail request for CircleDetailActivity. A loading page shows while the request
 * runs. A network failure, a parse failure or a non-zero error code shows the error page.
 * Otherwise it stores the post, fills the header views, installs the comment adapter and then
 * requests comments.
 */
package com.teldero;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.adapter.ForumCommentAdapter;
import com.teldero.bean.ForumChanmelItem;
import com.teldero.bean.ForumContent;
import com.teldero.config.ImageOptions;
import com.teldero.config.TimeUtils;

/**
 * 加载帖子内容,填好头部后加载评论
 */
class DetailLoadCallback extends RequestCallBack<String> {
	final CircleDetailActivity activity;

	DetailLoadCallback(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.loadView.showLoadPage();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.loadView.showErrorPage();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ForumContent content = null;
		try {
			content = JSONObject.parseObject(responseInfo.result, ForumContent.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (content == null || content.getError() != 0) {
			activity.loadView.showErrorPage();
			return;
		}
		// Saved on the activity before fillShareUrls and the other activity calls below run.
		activity.detail = content;
		activity.fillShareUrls();
		ForumChanmelItem circle = content.getCircle();
		// A post outside any circle hides the circle row.
		if (circle == null) {
			activity.circleLayout.setVisibility(View.GONE);
		} else {
			activity.imageLoader.displayImage(circle.getImg(), activity.circleIcon, ImageOptions.getSmallImgOptions());
			activity.circleName.setText(circle.getName());
			activity.circlePeople.setText("帖子" + circle.getCardSum() + "个");
		}
		activity.imageLoader.displayImage(content.getUserImg(), activity.userIcon, ImageOptions.getCirCleOptions());
		activity.userName.setText(content.getAuthor());
		activity.newsTime.setText(TimeUtils.getSection(content.getPublishTime()));
		activity.newsTitle.setPicText(content.getTitle());
		activity.newsContent.setPicText(content.getContent());
		activity.zanCount.setText(content.getLaudList() + "..." + content.getLaud() + "人赞过");
		activity.showImages(content.getImgArr());
		activity.queryLaud();
		// The header is added before the adapter is set, the order that older ListView versions
		// require.
		activity.listView.getRefreshableView().addHeaderView(activity.headView);
		activity.commentAdapter = new ForumCommentAdapter(activity.comments, activity, activity.handler, content.getUserId(), activity.listView);
		activity.commentAdapter.setFid(content.getFid());
		activity.listView.setAdapter(activity.commentAdapter);
		// Success is shown before comments are requested, so the header is visible while they
		// load.
		activity.loadView.showSuccess();
		activity.loadComments(true);
	}
}
