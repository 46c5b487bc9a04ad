/*
 * Loads a page of forum posts into CircleActivity's list, where isRefresh decides whether the
 * reply replaces or extends activity.entities. A non-empty reply with error "0" is appended. The
 * list and the HotForumAdapter are created on first use; later replies only notify the adapter.
 * Both the success and failure paths end the pull-to-refresh.
 */
package com.teldero;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.adapter.HotForumAdapter;
import com.teldero.bean.ForumList;

import java.util.ArrayList;

class CircleListCallback extends RequestCallBack<String> {

	final CircleActivity activity;
	final boolean isRefresh;
	
	CircleListCallback( CircleActivity activity, boolean isRefresh ) {
		super();
		this.activity = activity;
		this.isRefresh = isRefresh;
	}
	
	// state codes passed to showState: 0 failed, 1 loaded, 2 loading
	@Override
	public void onStart() {
		activity.showState( 2, "" );
	};
	
	@Override
	public void onFailure(HttpException exception, String msg) {
		activity.showState( 0, "" );
		activity.listView.onRefreshComplete();
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ForumList list = null;
		try {
			list = JSONObject.parseObject(responseInfo.result, ForumList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list != null && "0".equals(list.getError()) && list.getNewsList() != null && list.getNewsList().size() != 0) {
			if (activity.entities == null) {
				activity.entities = new ArrayList<>();
			}
			// A refresh clears the old posts only after new ones have arrived, so a failed refresh
			// keeps the previous list on screen.
			if (isRefresh) {
				activity.entities.clear();
			}
			activity.entities.addAll(list.getNewsList());

			if (activity.adapter == null) {
				activity.adapter = new HotForumAdapter(activity.entities, activity.activity);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.adapter.notifyDataSetChanged();
			}
		} else if (activity.entities == null || activity.entities.size() == 0) {
			activity.showState( 1, "还没有人发帖哦" );
		} else {
			activity.showState( 1, "数据解析错误" );
		}
		activity.listView.onRefreshComplete();
	}
}
