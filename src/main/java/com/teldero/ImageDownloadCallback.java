/*
 * Reports an image download started by ImageDownloadClickListener through toasts. It shows a start
 * notice, a failure message taken from an SD-related string resource, and on success the saved
 * file's absolute path after a save prefix.
 */
package com.teldero;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.utils.ToastUtils;

import java.io.File;

class ImageDownloadCallback extends RequestCallBack<File> {
	final ImageDownloadClickListener parent;

	ImageDownloadCallback(ImageDownloadClickListener imagedownloadclicklistener) {
		parent = imagedownloadclicklistener;
	}

	@Override
	public void onFailure(HttpException httpexception, String s) {
		ToastUtils.showText(parent.activity.getResources().getString(R.string.imagesdetail_h5_open_sd));
	}

	@Override
	public void onStart() {
		ToastUtils.makeText(parent.activity.getResources().getString(R.string.imagesdetail_h5_start));
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseinfo) {
		// responseinfo.result is the downloaded File.
		ToastUtils.showText((new StringBuilder(
			String.valueOf(AppApplication.getApp().getString(R.string.downappservice_save)))).append(responseinfo.result.getAbsolutePath()).toString());
	}
}
