/*
 * Reports a file download through toasts: a start message, an error message on failure, and on
 * success a fixed message followed by the saved file's absolute path.
 */
package com.teldero;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.utils.ToastUtils;

import java.io.File;

class ImagesDetailSaveCallback extends RequestCallBack<File> {
    final ImagesDetail detail;

    ImagesDetailSaveCallback(ImagesDetail imagesDetail) {
        this.detail = imagesDetail;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        ToastUtils.showText(detail.getResources()
        .getString(R.string.imagesdetail_h5_open_sd));
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        // No separator is added between the message text and the path.
        ToastUtils.showText(AppApplication.getApp().getString(R.string.downappservice_save) + responseInfo.result.getAbsolutePath());
    }

    @Override
    public void onStart() {
        ToastUtils.makeText(detail.getResources()
        .getString(R.string.imagesdetail_h5_start));
    }
}
