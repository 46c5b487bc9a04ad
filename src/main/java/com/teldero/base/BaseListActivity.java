/*
 * Abstract list screen built on a pull-to-refresh ListView. onCreate sets the shared layout and
 * takes an HttpUtils from the provider. It lets the subclass set its title, then wires views and
 * listeners and starts the first loadData(true). Pull-down resets pageNo to 1 and reloads; pull-up
 * advances pageNo and asks for more. Subclasses fill items and adapter and report progress through
 * showPageState.
 */
package com.teldero.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.view.LoadView;

import java.util.List;

/**
 * listview通用
 */
public abstract class BaseListActivity<T> extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	public List<T> items;
	protected  HttpUtils httpUtils;
	public BaseListAdapter adapter;
	public PullToRefreshListView listView;
	protected LoadView loadView;
	protected View notifyView;
	protected TextView notifyText;

	public final int stateError = 0;
	public final int stateErrorMsg = 1;
	public final int stateLoading = 2;
	public final int stateSuccess = 3;

	protected int pageNo=1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_list);
		httpUtils =  HttpUtilsProvider.getHttputils();
		// initTitle must run before the view setup below, which copies title into the header text.
		initTitle();
		adjustScreenBright();
	}


	/**
	 * Binds the header and list views, wires listeners and starts the first load; being private,
	 * it hides rather than overrides BaseActivity's method of the same name.
	 */
	private void adjustScreenBright() {
		
		TextView appTitle = (TextView) findViewById(R.id.textView_apptitle);
		appTitle.setText(title);
		appTitle.setOnClickListener( this);
		
		listView = (PullToRefreshListView) findViewById(R.id.mListView);
		loadView = (LoadView) findViewById(R.id.loadview);
		notifyView = (RelativeLayout) findViewById(R.id.notify_view);
		notifyText = (TextView) findViewById(R.id.notify_view_text);
		loadView.setErrorPageClickListener(this);
		// LoadView is the list's empty view, so its loading, error and success pages show only
		// while the list has no rows.
		listView.setEmptyView(loadView);
		DialogUtils.initPullToRefreshListView(this, listView);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		
		setListViewOnLastItemVisibleListener();
		
		loadData(true);
	}


	/**
	 * The LoadView page changes only while items is null or empty, so once data exists, errors and
	 * loading leave the list visible. Any non-empty message also appears in the notify bar, which
	 * HideNotifyTask hides 2000 ms later.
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
			new Handler().postDelayed(new HideNotifyTask(this),2000);
		}
	}

	protected abstract void initTitle();
	
	protected abstract void loadData(boolean isRefresh);

	/**
	 * 一键返回顶部
	 */
	public void toScrollTop() {
		if (listView != null && listView.getRefreshableView() != null) {
			listView.getRefreshableView().setSelection(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_apptitle:
			toScrollTop();
			break;
		case R.id.error_page:
			// Taps on the error page are ignored while a refresh is already running, so a second
			// load doesn't start.
			if(!listView.isRefreshing()){
				loadData(true);
			}
			break;
		default:
			break;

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
		// pageNo is advanced before loadData(false), so the subclass sees the next page number,
		// for example 1 becomes 2.
		loadData(false);
	}

	public void setListViewOnLastItemVisibleListener(){
		
	}
	@Override
	public abstract void onItemClick(AdapterView<?> parent, View view,int position, long id);

}
