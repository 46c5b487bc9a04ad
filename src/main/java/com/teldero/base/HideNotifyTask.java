/*
 * Runnable posted by BaseListActivity.showPageState; when it runs, it hides that activity's notify
 * bar.
 */
package com.teldero.base;

import android.view.View;

class HideNotifyTask implements Runnable {
	final BaseListActivity activity;
	
	HideNotifyTask(BaseListActivity activity){
		this.activity=activity;
	}

	@Override
	public void run() {
		activity.notifyView.setVisibility(View.GONE);
	}
}
