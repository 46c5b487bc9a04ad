/*
 * Reuses ContentFragment's loading and paging for a forum thread. It overrides the adapter, URL
 * and hot-count hooks to use a ForumEntity and a CommentAdapter2.
 */
package com.teldero.detail;

import com.teldero.adapter.CommentAdapter2;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.Comment;
import com.teldero.bean.ForumEntity;
import com.teldero.callback.ActivityCallback;
import com.teldero.config.ApiUrls;

/**
 * 帖子详情的评论页
 */
public class DetailFragment extends ContentFragment {
	ForumEntity forum;
	CommentAdapter2 forumAdapter;

	@Override
	BaseListAdapter<Comment> createAdapter() {
		// Reads the same "news" extra, here as a ForumEntity, and stores it for commentsUrl.
		forum = (ForumEntity) getActivity().getIntent().getSerializableExtra("news");
		return forumAdapter = new CommentAdapter2(comments, getActivity(), ((ActivityCallback) getActivity()).getHandler());
	}

	@Override
	String commentsUrl() {
		// Fills feedbackFormat with the thread's tid and the current page.
		return String.format(ApiUrls.feedbackFormat, Integer.valueOf(forum.getTid()), page);
	}

	@Override
	int getHotCount() {
		return forumAdapter.hotCount;
	}

	@Override
	void setHotCount(int hotCount) {
		forumAdapter.hotCount = hotCount;
	}
}
