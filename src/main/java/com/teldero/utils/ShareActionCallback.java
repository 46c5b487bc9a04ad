/*
 * Listens for the outcome of a share action. Every outcome first dismisses the shared progress
 * dialog. An error or a cancel then shows a toast, and a completed share on one of three Tencent
 * platforms requests points through ShareUtils, passing that platform's name.
 */
package com.teldero.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import java.util.HashMap;

final class ShareActionCallback implements PlatformActionListener {

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		ProgressDialogHelper.getInstance().dismissProgressDialog();
		ShareUtils.showShareFailToast();
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// 分享成功的回调
		ProgressDialogHelper.getInstance().dismissProgressDialog();
		// Platforms other than these three complete silently: the dialog is dismissed, but no
		// points are requested.
		if (platform.getName().equals(TencentWeibo.NAME)) {
			ShareUtils.addIntegral(ShareUtils.currentContext, TencentWeibo.NAME);
		} else if (platform.getName().equals(QQ.NAME)) {
			ShareUtils.addIntegral(ShareUtils.currentContext, QQ.NAME);
		} else if (platform.getName().equals(QZone.NAME)) {
			ShareUtils.addIntegral(ShareUtils.currentContext, QZone.NAME);
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		ProgressDialogHelper.getInstance().dismissProgressDialog();
		ShareUtils.showShareOffToast();
	}
}
