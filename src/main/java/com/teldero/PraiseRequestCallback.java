/*
 * Sends a like for a circle post and updates the screen before the reply arrives. onStart sets
 * laudState to "0", shows the pressed icon, raises the like count and appends the user's nickname.
 * When the reply's error is "0", the post id and state are inserted into the forum laud table;
 * otherwise a fixed failure text is shown. A network failure only shows a toast and leaves the
 * earlier changes on screen.
 */
package com.teldero;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.db.DbHelper;
import com.teldero.db.DbManager;
import com.teldero.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PraiseRequestCallback extends RequestCallBack<String> {
	final CircleDetailActivity activity;

	PraiseRequestCallback(CircleDetailActivity circledetailactivity) {
		activity = circledetailactivity;
	}

	@Override
	public void onFailure(HttpException httpexception, String s) {
		ToastUtils.showText(AppApplication.getApp().getString(R.string.forumdetailfragment_czfail));
	}

	@Override
	public void onStart() {
		activity.laudState = "0";
		Resources resources = AppApplication.getApp().getResources();
		Drawable drawable =
			resources.getDrawable(R.drawable.good_news_pressed);
		// Bounds are needed for setCompoundDrawables to draw the icon; the minimum width and
		// height are used.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		activity.zanCount.setCompoundDrawables(drawable, null, null, null);
		try {
			// For example, a laud of "4" becomes "5". A non-numeric laud throws and skips the rest
			// of this block, leaving the count and names unchanged.
			int i = 1 + Integer.parseInt(activity.detail.getLaud());
			activity.detail.setLaud((new StringBuilder(String.valueOf(i))).toString());
			String s = activity.detail.getLaudList();
			// An empty or null list takes just the nickname. Otherwise the nickname is appended
			// after a comma, so "a,b" becomes "a,b,me".
			if ("".equals(s) || s == null)
				activity.detail.setLaudList(AppApplication.getApp().getUserInfo().getNickname());
			else
				activity.detail.setLaudList((new StringBuilder(String.valueOf(s))).append(",").append(
					AppApplication.getApp().getUserInfo().getNickname()).toString());
			// The label is the names, then "...", then the count, then a fixed suffix.
			activity.zanCount.setText((new StringBuilder(
				String.valueOf(activity.detail.getLaudList()))).append("...").append(
					activity.detail.getLaud()).append("\u4EBA\u8D5E\u8FC7").toString());
		} catch (NumberFormatException numberformatexception) {
			numberformatexception.printStackTrace();
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseinfo) {
		String s2;
		System.out.println((new StringBuilder("arg0===")).append(responseinfo.result).toString());
		try {
			String s = (new JSONObject(responseinfo.result)).getString("error");
			s2 = s;
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			// An unparseable reply counts as error "1", so it falls through to the failure text.
			s2 = "1";
		}
		if (s2.equals("0")) {
			DbManager dbmanager = DbManager.getInstance();
			String s1 = (new StringBuilder(
				"insert into ")).append(DbHelper.forumLaudTable).append(" values (").append(
					activity.detail.getId()).append(",'").append(
						activity.laudState).append("')").toString();
			dbmanager.changeData(AppApplication.getApp(), s1);
		}
		else {
			ToastUtils.showText("\u64CD\u4F5C\u5931\u8D25");
		}
	}
}
