/*
 * Handles the reply to MyHomePageCommentFragment's first comment-list request and writes the
 * parsed data straight into the fragment's package-private fields. The fragment's type picks the
 * model: 0 parses CommentMeAndOther and uses getData, and any other value parses MyCommentData and
 * uses getNewsUpdate. A reply whose error is "0" and whose list is non-empty replaces dataList and
 * calls showData. Network failures, null parses, other error codes and null or empty lists end on
 * the load view's error page.
 */
package com.teldero.detail;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.CommentMeAndOther;
import com.teldero.bean.MyCommentData;
import com.teldero.utils.StringUtils;
import com.teldero.utils.ToastUtils;

class CommentListCallback extends	RequestCallBack<String> {
	final MyHomePageCommentFragment fragment;
	
	CommentListCallback(MyHomePageCommentFragment commentListFragment) {
		this.fragment = commentListFragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showText(fragment.activity.getString(R.string.refresh_error));
		fragment.loadView.showErrorPage("网络错误,请稍后重试");
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		// A null or empty body runs no branch, so the load view keeps whatever page it showed.
		if (!TextUtils.isEmpty(response.result)) {
			
			StringUtils.log("gzq", response.result);
				if (fragment.type == 0) {
					try {
						fragment.commentMeData = JSON.parseObject(response.result, CommentMeAndOther.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (fragment.commentMeData == null) {
						// 错误页面
						fragment.loadView.showErrorPage();
						return;
					}

					String error = fragment.commentMeData.getError();
					if (TextUtils.equals("0", error)) {
						
						if (fragment.commentMeData.getData() == null) {// data为null
							fragment.loadView.showErrorPage("暂时没有评论");
							return;
						}

						// The list is cleared before the size check, so an empty reply also drops
						// rows from earlier loads. The adapter wraps this same list, so it must be
						// filled before showData.
						fragment.dataList.clear();
						fragment.dataList.addAll(fragment.commentMeData.getData());

						// 返回的列表没数据
						if (fragment.commentMeData.getData().size() <= 0) {
							fragment.loadView.showErrorPage("暂时没有评论");
							return;
						}
						// 有数据
						fragment.showData();

					} else {
						StringUtils.log("gzq", "commentMe的error==0");
						fragment.loadView.showErrorPage();
					}

				} 
				else {
					try {
						fragment.commentData = JSON.parseObject(response.result,
								MyCommentData.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (fragment.commentData == null) {
						// 错误页面
						fragment.loadView.showErrorPage();
						return;
					}

					String error = fragment.commentData.getError();
					if (TextUtils.equals("0", error)) {

						if (fragment.commentData.getNewsUpdate() == null) {// data为null
							fragment.loadView.showErrorPage("快去评论吧");
							return;
						}

						// Same order as the type 0 branch: clear, fill, then size check, then
						// showData.
						fragment.dataList.clear();//清空一下，再添加
						fragment.dataList.addAll(fragment.commentData.getNewsUpdate());

						// 返回的列表没数据
						if (fragment.commentData.getNewsUpdate().size() <= 0) {
							fragment.loadView.showErrorPage("快去评论吧");
							return;
						}
						// 有数据
						fragment.showData();
					} else {
						fragment.loadView.showErrorPage();
					}
				}
		}
	}
}
