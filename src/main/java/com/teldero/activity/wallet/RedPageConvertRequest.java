/*
 * HTTP callback for RedPageConvert's conversion request. It shows the loading dialog at the start,
 * and on failure it dismisses the dialog and shows a toast. On success it schedules
 * RedPageConvertUpdater 500 ms later and leaves dismissing the dialog to that runnable.
 */
package com.teldero.activity.wallet;

import android.os.Handler;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.utils.ToastUtils;
import com.teldero.view.LoadingDialog;

class RedPageConvertRequest extends RequestCallBack<String> {
    final RedPageConvert activity;
    final LoadingDialog dialog;

    RedPageConvertRequest(RedPageConvert activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        dialog.show();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        dialog.dismiss();
        ToastUtils.showText("请求服务器失败,请稍后重试");
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        // The Handler binds to the current thread's looper; the updater receives this callback so
        // it can reach both the dialog and the activity.
        new Handler().postDelayed(new RedPageConvertUpdater(this, result), 500);
    }
}
