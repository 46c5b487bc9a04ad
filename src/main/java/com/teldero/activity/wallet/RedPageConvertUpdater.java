/*
 * Finishes a conversion: it dismisses the dialog and shows a toast with the parsed message. When
 * RedPageConvert holds a non-empty walletBalance and a user is logged in, it stores that balance
 * on the user and closes the screen.
 */
package com.teldero.activity.wallet;

import android.text.TextUtils;

import com.app.micaihu.AppApplication;
import com.lidroid.xutils.http.ResponseInfo;
import com.teldero.utils.ToastUtils;

class RedPageConvertUpdater implements Runnable {
    final ResponseInfo result;

    final RedPageConvertRequest request;

    RedPageConvertUpdater(RedPageConvertRequest request, ResponseInfo result) {
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        request.dialog.dismiss();
        String msg = request.activity.parseConvertResponse((String) result.result);
        ToastUtils.makeText(msg);
        // With an empty balance or no user, only the toast appears and the screen stays open.
        if (!TextUtils.isEmpty(request.activity.walletBalance) && AppApplication.getApp().getUserInfo() != null) {

            AppApplication.getApp().getUserInfo().setWalletMoney(request.activity.walletBalance);
            request.activity.onBackPressed();
        }
    }
}
