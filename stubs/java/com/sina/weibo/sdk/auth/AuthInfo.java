// Stands in for the Weibo SDK's AuthInfo.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

	/**
	 * Arguments are ignored; the SDK uses them to sign in.
	 */
	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
