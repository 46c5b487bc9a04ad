// Stands in for ShareSDK's ShareSDK (service not rebuilt): hands out the QQ, QZone and Tencent Weibo stand-ins.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

public class ShareSDK {

	/**
	 * Does nothing, unlike ShareSDK's initialisation.
	 */
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		if (QQ.NAME.equals(name)) {
			return new QQ();
		} else if (QZone.NAME.equals(name)) {
			return new QZone();
		} else if (TencentWeibo.NAME.equals(name)) {
			return new TencentWeibo();
		}
		return null;
	}
}
