/*
 * Judges a Weibo share reply. A response starting with a created_at field counts as success and
 * requests points, through ShareUtils.addIn when sinaShareMode is 2. Any other reply or an
 * exception shows a failure toast and clears the saved token, so getSinaAccessToken returns null
 * afterwards.
 */
package com.teldero.utils;

import android.text.TextUtils;

import com.teldero.config.Constants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

final class WeiboShareCallback implements RequestListener {

	WeiboShareCallback() {

	}

	@Override
	public void onComplete(String response) {
		if (!TextUtils.isEmpty(response)) {
			if (response.startsWith("{\"created_at\"")) {
				if (ShareUtils.sinaShareMode == 2) {
					ShareUtils.addIn(ShareUtils.currentContext);
				} else {
					ShareUtils.addIntegral(ShareUtils.currentContext, Constants.typeCode2);
				}
			} else {
				ShareUtils.showShareFailToast();
				SocialLoginHelper.cleanAccessToken();
			}
		} else {
			ShareUtils.showShareFailToast();
			SocialLoginHelper.cleanAccessToken();
		}
	}

	@Override
	public void onWeiboException(WeiboException exception) {
		SocialLoginHelper.cleanAccessToken();
		ShareUtils.showShareFailToast();
	}
}
