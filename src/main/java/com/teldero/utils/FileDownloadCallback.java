/*
 * Reacts to the file download started by FileUtils.downloadFile. It shows a toast when the
 * transfer begins, passes the finished file to FileUtils.installFile, and shows a failure toast if
 * the download fails.
 */
package com.teldero.utils;

import android.content.Context;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

final class FileDownloadCallback extends RequestCallBack<File> {
   final Context context;

   FileDownloadCallback(Context context) {
      this.context = context;
   }

   @Override
   public void onStart() {
      ToastUtils.makeText(AppApplication.getApp().getString(R.string.imagesdetail_h5_start));// 开始提示
   }

   @Override
   public void onSuccess(ResponseInfo<File> response) {
      // response.result is the saved file. installFile casts this context to an Activity, so the
      // install screen only opens for an Activity context.
      FileUtils.installFile(response.result, this.context);
   }

   @Override
   public void onFailure(HttpException error, String msg) {
      ToastUtils.showText(AppApplication.getApp().getString(R.string.appfileutils_installfail));// 已安装失败提示
   }
}
