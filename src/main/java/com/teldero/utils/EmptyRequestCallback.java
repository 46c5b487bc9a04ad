/*
 * Serves as a string request callback that ignores both success and failure, for calls whose reply
 * is not needed.
 */
package com.teldero.utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class EmptyRequestCallback extends RequestCallBack<String> {

	@Override
	public void onFailure(HttpException arg0, String arg1) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {

	}
}
