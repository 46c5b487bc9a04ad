/*
 * Receives a post's stored like state from DbManager. A string result of "0" shows the pressed
 * like icon and sets laudState to "0". Other strings, list results and failures change nothing.
 */
package com.teldero;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.bean.SaveBean;
import com.teldero.db.DbManager;

import java.util.List;

class PraiseResultListener implements DbManager.QueryCallback {
	final CircleDetailActivity activity;

	PraiseResultListener(CircleDetailActivity circledetailactivity) {
		activity = circledetailactivity;
	}

	@Override
	public void onFail(Exception exception) {
	}

	@Override
	public void onSuccess(List<SaveBean> list) {
	}

	@Override
	public void onSuccess(String s) {
		if ("0".equals(s)) {
			Resources resources = AppApplication.getApp().getResources();
			Drawable drawable =
				resources.getDrawable(R.drawable.good_news_pressed);
			// setBounds is needed before setCompoundDrawables, which draws using the drawable's
			// own bounds.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			activity.zanCount.setCompoundDrawables(drawable, null, null, null);
			activity.laudState = "0";
			return;
		}
		if ("1".equals(s))
			;
	}
}
