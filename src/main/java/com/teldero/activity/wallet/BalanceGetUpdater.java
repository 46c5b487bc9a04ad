/*
 * Delayed step that finishes a withdraw: it closes the dialog and lets BalanceGet parse the
 * response. When a logged-in user and a non-empty walletBalance are both present, it stores the
 * balance on the user, refreshes the label and shows the result dialog; otherwise it only shows a
 * toast with the parsed message.
 */
package com.teldero.activity.wallet;

import android.text.TextUtils;

import com.app.micaihu.AppApplication;
import com.lidroid.xutils.http.ResponseInfo;
import com.teldero.utils.ToastUtils;

class BalanceGetUpdater implements Runnable {
    final ResponseInfo result;
    final BalanceGetRequest request;
    BalanceGetUpdater(BalanceGetRequest request, ResponseInfo result) {
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        request.dialog.dismiss();
        // The check below reads walletBalance after this call, and the returned message reaches
        // the user in either branch.
        String returnMsg = request.activity.parseWithdrawResponse((String) result.result);
        if (AppApplication.getApp().getUserInfo() != null && ! TextUtils.isEmpty(request.activity.walletBalance)) {
            AppApplication.getApp().getUserInfo().setWalletMoney(request.activity.walletBalance);
            // The label appends a fixed ".00元", so a balance of "35" is shown with ".00元" after
            // 35.
            request.activity.balanceText.setText("可提现余额为" + request.activity.walletBalance+".00元");
            request.activity.showResultDialog(returnMsg);
        } else {
            ToastUtils.makeText(returnMsg);
        }
    }
}
