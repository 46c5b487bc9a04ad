/*
 * Forwards any click to PushDetailsActivity's toggleUrlPanel.
 */
package com.teldero;

import android.view.View;

class PushDetailsClickListener implements View.OnClickListener {
	final PushDetailsActivity activity;

	PushDetailsClickListener(PushDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleUrlPanel();
	}
}
