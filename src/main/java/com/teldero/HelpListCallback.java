/*
 * Loads the help question list. onStart hides the list and shows a spinner in the no-network
 * panel. On error "0", the questions are stored in the activity and bound through a new
 * HelpAdapter. A failure or bad reply shows the retry image and text.
 */
package com.teldero;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.adapter.HelpAdapter;
import com.teldero.bean.HelpQuestionList;

class HelpListCallback extends RequestCallBack<String> {
	final HelpActivity activity;

	HelpListCallback(HelpActivity helpactivity) {
		activity = helpactivity;
	}

	@Override
	public void onFailure(HttpException httpexception, String s) {
		activity.refreshText.setText(activity.getResources().getString(R.string.detail_refresh));
		activity.helpListView.setVisibility(4);
		activity.noNetView.setVisibility(0);
		activity.noNetImage.setVisibility(0);
		activity.progressBar.setVisibility(8);
		activity.refreshText.setVisibility(0);
	}

	@Override
	public void onStart() {
		// INVISIBLE (4) keeps the list's layout space while the loading panel is shown.
		activity.helpListView.setVisibility(4);
		activity.noNetView.setVisibility(0);
		activity.noNetImage.setVisibility(8);
		activity.progressBar.setVisibility(0);
		activity.refreshText.setVisibility(4);
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		HelpQuestionList helpquestionlist;
		try {
			// A parse exception becomes null and takes the same path as an error code other than
			// "0".
			helpquestionlist = JSONObject.parseObject(info.result, HelpQuestionList.class);
		} catch (Exception exception) {
			exception.printStackTrace();
			helpquestionlist = null;
		}
		if (helpquestionlist != null && "0".equals(helpquestionlist.getError())) {
			activity.helpListView.setVisibility(0);
			activity.noNetView.setVisibility(8);
			activity.questions = helpquestionlist.getData();
			HelpAdapter helpadapter = new HelpAdapter(activity.questions, activity.activity);
			// A new adapter is set on each successful load, replacing any earlier one.
			activity.helpListView.setAdapter(helpadapter);
		} else {
			activity.refreshText.setText(activity.getResources().getString(R.string.detail_refresh));
			activity.helpListView.setVisibility(4);
			activity.noNetView.setVisibility(0);
			activity.noNetImage.setVisibility(0);
			activity.progressBar.setVisibility(8);
			activity.refreshText.setVisibility(0);
		}
	}
}
