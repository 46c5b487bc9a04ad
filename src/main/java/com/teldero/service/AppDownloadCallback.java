/*
 * Receives the events of one download started by DownAppService and mirrors them in the service's
 * notification, in toasts and in Constants.defaultSelection, which is -1 while running, 1 on
 * failure and 2 on success. onStart must come first, because it makes the service create the
 * notification builder and manager that the later callbacks use. onFailure and onSuccess both end
 * by stopping the service.
 */
package com.teldero.service;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.config.Constants;
import com.teldero.utils.ToastUtils;

import java.io.File;

class AppDownloadCallback extends RequestCallBack<File> {
    final DownAppService downAppService;

    AppDownloadCallback(DownAppService downAppService) {
        this.downAppService = downAppService;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showText(AppApplication.getApp().getString(R.string.imagesdetail_h5_open_sd));
        Constants.defaultSelection = 1;
        downAppService.finishDownload(false);
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        ToastUtils.showText(AppApplication.getApp().getString(R.string.imagesdetail_yessave)+responseInfo.result.getAbsolutePath());
        downAppService.notificationBuilder.setContentText(AppApplication.getApp().getString(R.string.downappservice_install));
        downAppService.notificationManager.notify(1100, downAppService.notificationBuilder.build());
        Constants.defaultSelection = 2;
        downAppService.finishDownload(true);
    }

    @Override
    public void onLoading(long total, long current, boolean onUploading) {
    	// Percent of bytes done, multiplied before dividing to keep precision: 512 of 2048 bytes
    	// gives 51200 / 2048 = 25. Notification id 1100 matches sendNotification, so each update
    	// replaces the same notification.
    	downAppService.notificationBuilder.setProgress(100, (int) (current * 100 / total), false);
    	downAppService.notificationManager.notify(1100, downAppService.notificationBuilder.build());
    }

    @Override
    public void onStart() {
    	ToastUtils.makeText(AppApplication.getApp().getString(R.string.downappservice_startload));
    	Constants.defaultSelection = -1;
    	downAppService.sendNotification();
    }
}
