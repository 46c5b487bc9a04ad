package com.teldero;

import android.util.Log;
import android.view.View;

/**
 * Click handler whose only effect is a log line under the "devuser" tag.
 */
class LogClickListener implements android.view.View.OnClickListener {
	final PullToZoomScrollActivity activity;

	LogClickListener(PullToZoomScrollActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Log.e("devuser", "onClick -->");
	}
}
