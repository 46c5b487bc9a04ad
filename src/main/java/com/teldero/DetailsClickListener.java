/*
 * A click listener that delegates each tap to the details activity, which shows or hides its URL
 * bar.
 */
package com.teldero;

import android.view.View;

class DetailsClickListener implements View.OnClickListener {
	final DetailsActivity activity;

	DetailsClickListener(DetailsActivity detailsactivity) {
		activity = detailsactivity;
	}

	@Override
	public void onClick(View view) {
		activity.toggleUrlBar();
	}
}
