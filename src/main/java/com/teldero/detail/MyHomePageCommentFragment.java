/*
 * Shows one comment list inside MyHomePageCommentActivity, selected by the int argument stored
 * under commentType. The view is inflated once and kept in rootView. Each onViewCreated calls
 * loadData; CommentListCallback parses the reply into commentMeData or commentData, copies it into
 * dataList and displays it through showData. Pull-down resets page and sends the same request
 * through CommentLoadCallback, while pull-up only shows a toast. CommentListCallback and
 * ErrorRetryListener read and write the package-private fields here, so those fields are state
 * shared with them.
 */
package com.teldero.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.teldero.MyHomePageCommentActivity;
import com.teldero.adapter.MyCommentListAdapter;
import com.teldero.bean.CommentMeAndOther;
import com.teldero.bean.MyCommentData;
import com.teldero.config.ApiUrls;
import com.teldero.config.SystemUtils;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.HttpRequestHelper;
import com.teldero.utils.HttpUtilsProvider;
import com.teldero.utils.StringUtils;
import com.teldero.utils.ToastUtils;
import com.teldero.view.LoadView;

import java.util.ArrayList;

public class MyHomePageCommentFragment extends android.support.v4.app.Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/* ********************* static param ********************* */
	public static String commentType = "comment_type";
	/* ********************* instance param ********************* */
	Activity activity;
	/**
	 * 0 selects messageIndexUrl, the service_id parameter set and CommentMeAndOther parsing. Any
	 * other value selects followDataUrl, the act/page parameter set and MyCommentData parsing.
	 */
	int type;
	PullToRefreshListView listView;
	LoadView loadView;
	private HttpUtils httpUtils;
	/**
	 * One instance is created on the first onViewCreated and kept. The adapter holds this same
	 * reference, so callbacks refill it in place rather than replacing it.
	 */
	ArrayList dataList;
	private MyCommentListAdapter adapter;
	/* ********************* controller param ********************* */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the fragment is attached to any other activity.
		this.activity = (MyHomePageCommentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 当前用户信息
		userId = AppApplication.getApp().getUserInfo().getId();
		//旧版本的用户id
		oldUserId=AppApplication.getApp().getUserInfo().getOld_uid();
		//设备唯一标识
		deviceId=SystemUtils.getIdentification();
		
		//拿到传递过来的数据
		Bundle arguments = getArguments();
		// getArguments() must not be null. If the key is absent, getInt returns 0, so the fragment
		// falls back to type 0.
		type = arguments.getInt(commentType);	
		StringUtils.log("gzq", type+"");
		
		// Reusing rootView keeps listView, loadView and their listeners from the first inflation;
		// later calls only re-read user ids and type.
		if (rootView == null) {
			//inflate出来的view
			rootView = inflater.inflate(R.layout.myhomecomment_list_fragment, null);
			//listView
			listView = (PullToRefreshListView) rootView.findViewById(R.id.mListView);
			//loadView
			loadView = (LoadView) rootView.findViewById(R.id.loadView);
			loadView.setErrorPageClickListener(new ErrorRetryListener(this));
			//listView
			DialogUtils.initPullToRefreshListView(getActivity(), listView);
			listView.setOnRefreshListener(this);
		}
		return rootView;
	}

	
	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (dataList == null) {
			dataList = new ArrayList();
		}
		httpUtils = HttpUtilsProvider.getHttputils();
		// Runs on every view creation, including when the cached rootView is returned again, so
		// each one triggers a fresh request.
		loadData();
		
	}
	MyCommentData commentData;
	CommentMeAndOther commentMeData;

	private View rootView;
	private String userId;
	private String deviceId;
	private String oldUserId;
	protected void loadData() {
		String url=null;
		if (0==type) {
			url=ApiUrls.messageIndexUrl;
		}else{
			url=ApiUrls.followDataUrl;
		}
		// 设置请求参数
		 RequestParams params = buildParams(type);
		// 发起请求数据的request请求
		 StringUtils.log("gzq", "url"+url);
		 // The callback gets this fragment and updates its fields and load view when the reply
		 // arrives.
		 HttpRequestHelper.getInstance().postAsync(url, params, new CommentListCallback(this));
	}
	//记录最后一条从服务器获取到的评论id
	private String lastCommentId="0";
	 /**
	  * The first call creates the adapter around dataList and attaches it. Later calls only notify
	  * it, relying on dataList being the same list object.
	  */
	 protected void showData() {
			//适配器
			if (adapter == null) {
				adapter = new MyCommentListAdapter(dataList, activity);
				listView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
			loadView.showSuccess();
			//显示
			listView.setVisibility(View.VISIBLE);	
	 }
	 /**
	  * Builds the same URL and parameters as loadData but hands the reply to CommentLoadCallback,
	  * passing along whether this is a refresh.
	  */
	 public void refreshData(boolean isRefresh){
		String url=null;
		if (0==type) {
			url=ApiUrls.messageIndexUrl;
		}else{
			url=ApiUrls.followDataUrl;
		}
		// 设置请求参数
		 RequestParams params = buildParams(type);
		HttpRequestHelper.getInstance().postAsync(url, params, new CommentLoadCallback(this,isRefresh));
	 }
	private int page=0;
	/**
	 * Type 0 always sends last_comment_id "0" with the old user id and device id. Other types send
	 * the page field; after a pull-down page is 0, so "page" is "0".
	 */
	private RequestParams buildParams(int type) {
		RequestParams params = null;
		if (type == 0) {
			params = new RequestParams();
			params.addBodyParameter("service_id", "3");
			params.addBodyParameter("action", "msg_detail_list");
			params.addBodyParameter("user_id", oldUserId);
			params.addBodyParameter("device_uuid", deviceId);
			params.addBodyParameter("app_version", "123123");
			params.addBodyParameter("last_comment_id", "0");

		} else {
			params = new RequestParams();
			params.addBodyParameter("act", "getUpdate");
			params.addBodyParameter("userId", oldUserId);
			params.addBodyParameter("page", page + "");
		
		}

		return params;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page=0;
		refreshData(true);
	}
	//上拉加载
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// No request is made here, so pulling up never adds rows. The list only gets a
		// RefreshCompleteTask posted to run 500 ms later.
		ToastUtils.makeText("没有更多的数据了");
		StringUtils.log("gzq", "进入上拉加载");
		listView.postDelayed(new RefreshCompleteTask(this), 500);
		StringUtils.log("gzq", "onRfreshComplete");

		
	}
}
