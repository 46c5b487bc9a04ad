/*
 * Runs DbManager.isClear() on its own thread so AppApplication.onCreate does not wait for it.
 */
package com.app.micaihu;

import com.teldero.db.DbManager;

class CacheClearThread extends Thread {
	final AppApplication app;
	CacheClearThread(AppApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		DbManager.isClear();
	}
	
}
