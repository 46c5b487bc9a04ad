/*
 * HTTP callback for the withdraw request on BalanceGet. It shows the loading dialog when the
 * request starts, and on failure it dismisses the dialog and shows a toast. On success it hands
 * the response to BalanceGetUpdater after a delay, so the dialog stays visible until that runnable
 * dismisses it.
 */
package com.teldero.activity.wallet;

import android.os.Handler;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.utils.ToastUtils;
import com.teldero.view.LoadingDialog;

class BalanceGetRequest extends RequestCallBack<String> {
    final BalanceGet activity;
    final LoadingDialog dialog;

    BalanceGetRequest(BalanceGet activity, LoadingDialog dialog) {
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
        ToastUtils.showText("连接服务器失败,请稍后重试");
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        // new Handler() binds to the calling thread's looper, so this relies on onSuccess being
        // delivered on a looper thread; the delay is 500 milliseconds.
        new Handler().postDelayed(new BalanceGetUpdater(this, result), 500);
    }
}
