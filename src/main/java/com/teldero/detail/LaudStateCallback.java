/*
 * Applies the vote stored locally for this thread. State "0" presses the like icon and "1" the
 * dislike icon; each sets pendingLaud and, if content is already loaded, shows that count one
 * above the server's. Any other state leaves pendingLaud at -1, and the list and failure callbacks
 * do nothing.
 */
package com.teldero.detail;

import android.graphics.drawable.Drawable;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.bean.SaveBean;

import java.util.List;

class LaudStateCallback implements com.teldero.db.DbManager.QueryCallback {
	final ForumDetailFragment fragment;
	LaudStateCallback(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(final String state) {
		if ("0".equals(state)) {
			Drawable drawable = AppApplication.getApp().getResources()
					.getDrawable(R.drawable.good_news_pressed);
			// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
			// minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			fragment.zanView.setCompoundDrawables(drawable, null, null, null);

			fragment.pendingLaud = 0;
			if (fragment.forumContent != null) {
				// With laud "4" the like count shows 5. A non-numeric value is logged and the old
				// text kept.
				try{
					fragment.zanView.setText((Integer.parseInt(fragment.forumContent.getLaud()) + 1) + "");
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				fragment.caiView.setText(fragment.forumContent.getStamp());
			}
		} else if ("1".equals(state)) {
			Drawable drawable = AppApplication.getApp().getResources()
					.getDrawable(R.drawable.bad_news_pressed);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			fragment.caiView.setCompoundDrawables(drawable, null, null, null);

			fragment.pendingLaud = 1;
			if (fragment.forumContent != null) {
				fragment.zanView.setText(fragment.forumContent.getLaud());
				try{
					fragment.caiView.setText((Integer.parseInt(fragment.forumContent.getStamp()) + 1) + "");
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onSuccess(List<SaveBean> saveList) {

	}

	@Override
	public void onFail(Exception e) {

	}
}
