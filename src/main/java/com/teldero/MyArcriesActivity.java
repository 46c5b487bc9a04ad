/*
 * Lists the current user's forum threads in a pull-to-refresh list with paging. The request URL is
 * built from the user id and pageIndex: the first load uses MyArcriesLoadCallback and pulls use
 * MyArcriesRefreshCallback. showState switches between error, loading and content views according
 * to an int that callers supply. The head button toggles the adapter's delete mode, and back
 * leaves that mode before it closes the screen.
 */
package com.teldero;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldero.adapter.ForumAdapter;
import com.teldero.base.BaseActivity;
import com.teldero.bean.ForumEntity;
import com.teldero.config.ApiUrls;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.HttpUtilsProvider;

import java.util.List;

public class MyArcriesActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * This class reads forums and adapter but does not assign them. loadInitialData treats a null
	 * forums as nothing loaded yet.
	 */
	PullToRefreshListView listView;
	List<ForumEntity> forums;
	ForumAdapter adapter;
	HttpUtils httpUtils;

	private ImageView loadingImage, noNetImage;
	private TextView refreshText;
	private ProgressBar loadingProgress;
	private TextView editButton;

	/**
	 * The page number placed in the URL; it is reset to 0 on pull-down and incremented on pull-up.
	 */
	private int pageIndex;
	/**
	 * Set by loadList from its argument; both pull handlers pass true.
	 */
	boolean loadMore;

	/**
	 * The initializer runs before onCreate, while pageIndex is still 0, so the first request asks
	 * for page 0. User info must already exist when the activity is constructed.
	 */
	String requestUrl = String.format(ApiUrls.myThreadFormat, AppApplication.getApp().getUserInfo().getId(), pageIndex);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNeedBackGesture(true);
		setContentView(R.layout.activity_my_arcrices);
		httpUtils = HttpUtilsProvider.getHttputils();

		initViews();
		loadInitialData();
	}

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.page_head_title);
		title.setText(getResources().getString(R.string.set_mycries));

		listView = (PullToRefreshListView) findViewById(R.id.mListView);
		View emptyView = findViewById(android.R.id.empty);
		emptyView.setOnClickListener(this);
		listView.setEmptyView(emptyView);
		editButton = (TextView) findViewById(R.id.page_head_function);
		editButton.setOnClickListener(this);
		loadingImage = (ImageView) findViewById(R.id.detail_loading);
		noNetImage = (ImageView) findViewById(R.id.no_net_biaoqing);
		refreshText = (TextView) findViewById(R.id.detail_textview_refresh);
		loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);

		noNetImage.setOnClickListener(this);
		listView.setOnItemClickListener(this);

		// BOTH enables pull-down to reload from page 0 and pull-up to fetch the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		DialogUtils.initPullToRefreshListView(this, listView);
		listView.setOnRefreshListener(this);
	}

	private void loadInitialData() {
		// Once forums is set, the request is skipped, so the no-network icon reloads only when
		// nothing has loaded yet.
		if (forums == null) {
			// Uses requestUrl as built at construction or as last rebuilt by loadList.
			httpUtils.send(HttpRequest.HttpMethod.GET, requestUrl, new MyArcriesLoadCallback(this));
		}
	}

	private void loadList(boolean isDropdown) {
		loadMore = isDropdown;
		// Rebuild the URL so that it carries the current page index.
		requestUrl = String.format(ApiUrls.myThreadFormat, AppApplication.getApp().getUserInfo().getId(), pageIndex);
		httpUtils.send(HttpRequest.HttpMethod.GET, requestUrl, new MyArcriesRefreshCallback(this));

	}

	void showState(int state) {
		// 1 shows the error view with refresh text and 2 shows the loading spinner; in both the
		// list is INVISIBLE rather than GONE. Any other value shows the list and the edit button.
		if (state == 1) {
			loadingImage.setVisibility(View.GONE);
			loadingProgress.setVisibility(View.GONE);
			noNetImage.setVisibility(View.VISIBLE);
			refreshText.setText(getString(R.string.detail_refresh));
			refreshText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
		} else if (state == 2) {
			loadingImage.setVisibility(View.VISIBLE);
			loadingProgress.setVisibility(View.VISIBLE);
			noNetImage.setVisibility(View.GONE);
			refreshText.setVisibility(View.GONE);
			listView.setVisibility(View.INVISIBLE);
		} else {
			loadingImage.setVisibility(View.GONE);
			loadingProgress.setVisibility(View.GONE);
			noNetImage.setVisibility(View.GONE);
			refreshText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ForumDetailActivity.class);
		// The pull-to-refresh list counts a header row before the data, so tapping row 1 opens
		// forums[0]. The fid is parsed as an int, and a non-numeric value throws
		// NumberFormatException.
		intent.putExtra("news", forums.get(position - 1));
		intent.putExtra("channel", Integer.parseInt(forums.get(position - 1).getFid()));
		startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 0;
		loadList(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advances to the next page; for example, after page 0 the next pull-up requests page 1.
		pageIndex++;
		loadList(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case android.R.id.empty:
			Intent intent = new Intent(this, SendArticleActivity.class);
			startActivity(intent);
			break;
		case R.id.no_net_biaoqing:
			loadInitialData();
			break;
		case R.id.page_head_function:
			// Leaving delete mode sets the save_edit label and entering it sets the ok label.
			// notifyDataSetChanged then redraws the rows in the new mode.
			if (adapter.getIsDelete()) {
				adapter.setIsDelete(false);
				editButton.setText(getResources().getString(R.string.save_edit));
			} else {
				adapter.setIsDelete(true);
				editButton.setText(getResources().getString(R.string.myarcriesactivity_ok));
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.button_delete:
			// The tag holds the row index as an Integer and indexes forums directly, with no
			// header offset.
			int position = (Integer) v.getTag();
			ForumEntity entity = forums.get(position);
			deleteForum(entity);
			break;
		}
	}

	private void deleteForum(ForumEntity entity) {
	}

	@Override
	public void onBackPressed() {
		// Back first leaves delete mode; the screen closes only when delete mode is off or no
		// adapter exists.
		if (adapter != null && adapter.getIsDelete()) {
			adapter.setIsDelete(false);
			editButton.setText(getResources().getString(R.string.save_edit));
			adapter.notifyDataSetChanged();
		} else {
			super.onBackPressed();
		}
	}

}
