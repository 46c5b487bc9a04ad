/*
 * Abstract list fragment with the same paging and page-state rules as the list activity. Its own
 * HttpUtils uses UTF-8 text, zero default cache expiry and a 5000 ms timeout. The view is inflated
 * and wired once and kept in rootView, so the first loadData(true) runs only on the first
 * onCreateView. Scroll callbacks flag when the list nears its end and, once scrolling stops, load
 * the next page.
 */
package com.teldero.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.teldero.MainActivity;
import com.teldero.utils.DialogUtils;
import com.teldero.view.LoadView;

import java.util.List;

public abstract class BaseListFragment<T> extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener,AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	protected View rootView;
	protected HttpUtils httpUtils;
	public PullToRefreshListView listView;
	protected LoadView loadView;
	public List<T> items;
	public View notifyView;
	protected TextView notifyText;
	protected int firstVisiblePos;
	public BaseListAdapter adapter;
	protected boolean reachedEnd;
	public Activity activity;

	public final int stateError = 0;
	public final int stateErrorMsg = 1;
	public final int stateLoading = 2;
	public final int stateSuccess = 3;
	
	protected int pageNo=1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		httpUtils = new HttpUtils();
		httpUtils.configResponseTextCharset("UTF-8");
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.configTimeout(5000);
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast means only a MainActivity host works; any other host throws ClassCastException.
		this.activity=(MainActivity)activity;
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reusing rootView keeps the same list and listeners across view re-creation and skips a
		// repeated initial load.
		if (rootView == null) {
			rootView = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_public_list, null);
			listView = (PullToRefreshListView) rootView
					.findViewById(R.id.mListView);
			loadView = (LoadView) rootView.findViewById(R.id.loadview);
			notifyView = (RelativeLayout) rootView
					.findViewById(R.id.notify_view);
			notifyText = (TextView) rootView
					.findViewById(R.id.notify_view_text);
			loadView.setErrorPageClickListener(this);
			listView.setEmptyView(loadView);
			DialogUtils.initPullToRefreshListView(getActivity(), listView);
			listView.setOnRefreshListener(this);
			
			listView.setOnScrollListener(this);
			listView.setOnItemClickListener(this);
			setListViewOnLastItemVisibleListener();
			loadData(true);
		}
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		// The view is detached from its container so the next onCreateView can return it again,
		// since a view that still has a parent can't be added to another.
		super.onDestroyView();
		((ViewGroup) rootView.getParent()).removeView(rootView);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	protected abstract void loadData(boolean isRefresh);

	/**
	 * As in the activity, LoadView pages change only when items is empty. A non-empty message
	 * shows in the notify bar until HideFragmentNotifyTask hides it 2000 ms later.
	 */
	public void showPageState(int state,String message) {
		switch (state) {
		case stateError:
			if(items==null||items.size()==0){
				loadView.showErrorPage();
			}
			break;
		case stateErrorMsg:
			if(items==null||items.size()==0){
				loadView.showErrorPage(message);
			}
			break;
		case stateLoading:
			if(items==null||items.size()==0){
				loadView.showLoadPage();
			}
			break;
		case stateSuccess:
			if(items==null||items.size()==0){
				loadView.showSuccess();
			}
			break;
		default:
			break;
		}

		if(message!=null&&!"".equals(message)){
			notifyText.setText(message);
			notifyView.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new HideFragmentNotifyTask(this),2000);
		}
	}

	/**
	 * 刷新数据
	 */
	public void flushData() {
		if (listView != null && listView.getRefreshableView() != null) {
			// Any current refresh is ended before setRefreshing puts the list back into its
			// refreshing state, then the list scrolls to the first row.
			listView.onRefreshComplete();
			listView.setRefreshing();
			listView.getRefreshableView()
					.setSelection(0);
		}
	}

	/**
	 * 切换数据时,再恢复当前的滚动位置
	 */
	public void exchangeData() {
		if (listView != null && listView.getRefreshableView() != null) {
			// Toggles between two positions: away from the top it jumps to row 0; at the top it
			// returns to firstVisiblePos from the last scroll stop, for example row 12.
			if (listView.getRefreshableView()
					.getFirstVisiblePosition() != 0) {
				listView.getRefreshableView()
						.setSelection(0);
			} else {
				listView.getRefreshableView()
						.setSelection(firstVisiblePos);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.error_page:
			if(!listView.isRefreshing()){
				loadData(true);
			}
			break;
		default:
			break;

		}

	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Saved on every stop so exchangeData can restore it.
			firstVisiblePos = listView.getRefreshableView().getFirstVisiblePosition();
			// The isRefreshing check stops a new page starting while a load runs, and reachedEnd
			// is cleared first so one stop triggers one load.
			if (reachedEnd && !listView.isRefreshing()) {
				reachedEnd = false;
				listView.showFootView();
				onPullUpToRefresh(listView);
			}
		}
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		//滑动到接近底部时标记,停止滚动后加载下一页
		if (totalItemCount > 0
				&& (firstVisibleItem + visibleItemCount >= totalItemCount - 1)) {
			// Being within one row of the end counts: with 20 items, 8 first plus 11 visible gives
			// 19, which is at least 20 − 1. An empty list never sets the flag.
			reachedEnd = true;
		}else{
			reachedEnd = false;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新
		pageNo=1;
		loadData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉刷新
		pageNo++;
		// onScrollStateChanged also calls this, so reaching the bottom and pulling up share the
		// same page advance.
		loadData(false);
	}
	
	public void setListViewOnLastItemVisibleListener(){
		
	}
	@Override
	public abstract void onItemClick(AdapterView<?> parent, View view,int position, long id);
	

}
