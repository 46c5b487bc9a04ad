/*
 * Loads share data for a ForumDetailFragment into its shareBean field. Message 2 is posted to the
 * fragment's handler only when the error field is "0".
 */
package com.teldero.detail;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.ShareGridBean;

/** The thread's share config with its hot comments (web=2), as HotCommentCallback is for an article. */
class ForumShareCallback extends RequestCallBack<String> {

	final ForumDetailFragment fragment;

	ForumShareCallback(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Only a network failure clears canShowPop; parse errors and non-"0" errors leave it
		// unchanged.
		fragment.canShowPop = false;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			// If parsing throws, shareBean keeps its previous value, and the check below then
			// tests that value.
			fragment.shareBean = JSONObject.parseObject(responseInfo.result, ShareGridBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (fragment.shareBean == null || !"0".equals(fragment.shareBean.getError())) {
			return;
		}
		fragment.handler.sendEmptyMessage(2);
	}
}
