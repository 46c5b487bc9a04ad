/*
 * Lets other code ask an activity to update its UI and obtain its Handler.
 */
package com.teldero.callback;

import android.os.Handler;

/**
 * 于Activity通信回调
 */
public interface ActivityCallback {
	/**
	 * 改变页面数据
	 */
	void changeUI();
	Handler getHandler();
}
