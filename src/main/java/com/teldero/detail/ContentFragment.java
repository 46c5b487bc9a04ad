/*
 * Shows a pull-to-refresh list of comments loaded page by page, with a spinner and a tappable
 * state text for empty or failed loads. Subclasses change the adapter, the request URL and where
 * the hot count is stored by overriding createAdapter, commentsUrl, getHotCount and setHotCount.
 * Pulling down or tapping the state text resets page to 1 and reloads. Pulling up advances page
 * and appends. The comments list is shared with the adapter and ContentCommentCallback, and its
 * first getHotCount entries are hot comments.
 */
package com.teldero.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.micaihu.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.adapter.CommentAdapter;
import com.teldero.base.BaseListAdapter;
import com.teldero.bean.Comment;
import com.teldero.bean.NewsEntity;
import com.teldero.callback.ActivityCallback;
import com.teldero.config.ApiUrls;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.HttpUtilsProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情的评论页，帖子的评论页(DetailFragment)也由它展示
 */
public class ContentFragment extends Fragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * When true, the next time the fragment becomes visible the list jumps to the first regular
	 * comment and the flag is cleared.
	 */
	public boolean hasNewComment;
	NewsEntity news;
	PullToRefreshListView listView;
	TextView stateText;
	ProgressBar progressBar;
	CommentAdapter adapter;
	BaseListAdapter<Comment> listAdapter;
	/**
	 * The same list instance is handed to the adapter, so changes made here appear after
	 * notifyDataSetChanged.
	 */
	List<Comment> comments = new ArrayList<Comment>();
	int page = 1;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated only once and then reused each time the view is recreated.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.news_comment_fragment, null);
			listView = (PullToRefreshListView) rootView.findViewById(R.id.comment_listview);
			stateText = (TextView) rootView.findViewById(R.id.comment_state_text);
			progressBar = (ProgressBar) rootView.findViewById(R.id.comment_progress);
			listAdapter = createAdapter();
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			DialogUtils.initPullToRefreshListView(getActivity(), listView);
			listView.setOnRefreshListener(this);
			listView.setAdapter(listAdapter);
			stateText.setOnClickListener(this);
			loadComments(true);
		}
		return rootView;
	}

	BaseListAdapter<Comment> createAdapter() {
		// Stores the news extra for commentsUrl before the first load. The host activity must
		// implement ActivityCallback, or the cast throws ClassCastException.
		news = (NewsEntity) getActivity().getIntent().getSerializableExtra("news");
		return adapter = new CommentAdapter(comments, getActivity(), ((ActivityCallback) getActivity()).getHandler());
	}

	String commentsUrl() {
		return ApiUrls.getNowCommentList(news.getId(), page);
	}

	int getHotCount() {
		return adapter.hotCount;
	}

	void setHotCount(int hotCount) {
		adapter.hotCount = hotCount;
	}

	/**
	 * Uses the non-caching HTTP client so each page is fetched fresh. refresh tells the callback
	 * whether to replace the list or append to it.
	 */
	final void loadComments(boolean refresh) {
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.GET, commentsUrl(),
				new ContentCommentCallback(this, refresh));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		loadComments(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// page advances before the request is sent.
		page++;
		loadComments(false);
	}

	@Override
	public void onClick(View v) {
		page = 1;
		loadComments(true);
	}

	/**
	 * 新发的评论放在最新评论(全部评论)的最前面
	 */
	public void addComment(Comment comment) {
		// Inserting at index getHotCount places the new comment right after the hot comments; with
		// 3 hot comments it lands at index 3.
		comments.add(getHotCount(), comment);
		stateText.setVisibility(View.GONE);
		listAdapter.notifyDataSetChanged();
	}

	public void scrollToTop() {
		if (listView != null) {
			listView.getRefreshableView().setSelection(0);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && hasNewComment && listView != null) {
			hasNewComment = false;
			// Index getHotCount is the first regular comment.
			listView.getRefreshableView().setSelection(getHotCount());
		}
	}

	@Override
	public void onDestroyView() {
		// The cached root view is detached from its parent so onCreateView can return it to a new
		// container.
		super.onDestroyView();
		((ViewGroup) rootView.getParent()).removeView(rootView);
	}
}
