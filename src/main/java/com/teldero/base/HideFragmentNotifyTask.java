/*
 * Runnable posted by BaseListFragment.showPageState; when it runs, it hides that fragment's notify
 * bar.
 */
package com.teldero.base;

import android.view.View;

class HideFragmentNotifyTask implements Runnable {
	final BaseListFragment fragment;
	
	HideFragmentNotifyTask(BaseListFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void run() {
		fragment.notifyView.setVisibility(View.GONE);
	}
}
