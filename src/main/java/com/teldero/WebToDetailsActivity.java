/*
 * Shows a news item as a web page loaded from its source URL, with hot and newest comments below
 * it, each list backed by its own CommentAdapter. On creation it sends a GET to articleShareFormat
 * plus the news id, handled by EmptyWebCallback, and loads page 1 of the comments through
 * refreshComments. Tapping the title opens DetailsActivity, and the comment button opens a
 * CommentDialogHelper dialog that is created on first use.
 */
package com.teldero;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.adapter.CommentAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.bean.Comment;
import com.teldero.bean.NewsEntity;
import com.teldero.config.ApiUrls;
import com.teldero.utils.CommentDialogHelper;
import com.teldero.utils.HttpUtilsProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页形式的新闻,下面是热门评论和最新评论,点标题打开新闻详情
 */
public class WebToDetailsActivity extends BaseActivity implements View.OnClickListener {
	CommentAdapter hotCommentAdapter;
	CommentAdapter newsCommentAdapter;
	/**
	 * WebCommentsCallback clears and refills these lists in place, so the adapters keep pointing
	 * at the same list objects.
	 */
	List<Comment> hotComments = new ArrayList<Comment>();
	List<Comment> newComments = new ArrayList<Comment>();
	NewsEntity news;
	private Handler handler = new CommentHandler2(this);
	private CommentDialogHelper commentDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		news = (NewsEntity) getIntent().getSerializableExtra("news");
		// A missing extra falls back to an empty NewsEntity, so the title and URL lookups below
		// have an object to read.
		if (news == null) {
			news = new NewsEntity();
		}
		setContentView(R.layout.web_to_details_activity);
		setNeedBackGesture(true);
		TextView titleText = (TextView) findViewById(R.id.web_details_title);
		titleText.setText(news.getTitle());
		titleText.setOnClickListener(new DetailsClickListener2(this));
		WebView webView = (WebView) findViewById(R.id.web_details_webview);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(news.getSource_url());
		hotCommentAdapter = new CommentAdapter(hotComments, this, handler);
		// Only the hot list adapter gets -1 for hotCount; the newest list keeps the adapter's
		// default.
		hotCommentAdapter.hotCount = -1;
		newsCommentAdapter = new CommentAdapter(newComments, this, handler);
		((ListView) findViewById(R.id.web_details_hot_list)).setAdapter(hotCommentAdapter);
		((ListView) findViewById(R.id.web_details_new_list)).setAdapter(newsCommentAdapter);
		findViewById(R.id.web_details_comment).setOnClickListener(this);
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.GET,
				ApiUrls.articleShareFormat + news.getId(), new EmptyWebCallback(this));
		refreshComments();
	}

	void refreshComments() {
		HttpUtilsProvider.getHttpUtilsNoCache().send(HttpRequest.HttpMethod.GET,
				ApiUrls.getNowCommentList(news.getId(), 1), new WebCommentsCallback(this));
	}

	void openDetails() {
		Intent intent = new Intent(this, DetailsActivity.class);
		intent.putExtra("news", news);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.web_details_comment:
			if (commentDialog == null) {
				commentDialog = new CommentDialogHelper(this, this);
			}
			// The dialog is built once and reused on later taps, and onDestroy dismisses it.
			commentDialog.showDialog("", null, null);
			break;
		case R.id.textView_send:
			// Sending goes through the same dialog helper, with the news id as text and this
			// screen's handler.
			commentDialog.sendComment(news.getId() + "", "", this, commentDialog, handler);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (commentDialog != null) {
			commentDialog.dismissDialog();
		}
		super.onDestroy();
	}
}
