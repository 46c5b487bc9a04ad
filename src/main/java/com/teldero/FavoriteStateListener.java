/*
 * Sets the favorite button's image from the stored favorite state, with one drawable for true and
 * another for false. On failure the button keeps its current image.
 */
package com.teldero;

import com.app.micaihu.R;
import com.teldero.db.DbManager;

/**
 * 按收藏状态设置收藏按钮
 */
class FavoriteStateListener implements DbManager.StateCallback {
	final CircleDetailActivity activity;

	FavoriteStateListener(CircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(boolean result) {
		activity.favButton.setImageResource(result ? R.drawable.base_action_bar_back : R.drawable.base_action_bar_back_shoucang);
	}

	@Override
	public void onFail(Exception ex) {
	}
}
