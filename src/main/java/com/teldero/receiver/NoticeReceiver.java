/*
 * On every broadcast it receives, stores the result of NetworkUtils.getNetworkType() in the shared
 * static Constants.sortType and ignores the intent's contents.
 */
package com.teldero.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teldero.config.Constants;
import com.teldero.utils.NetworkUtils;

public class NoticeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Constants.sortType = NetworkUtils.getNetworkType();
	}
}
