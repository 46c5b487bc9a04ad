/*
 * Callback for WalletActivity's balance POST. On success it lets the activity parse the body,
 * copies the balance and bind value onto the UserInfo it was given, and shows the balance. On
 * failure it only shows a toast and leaves the screen as it was.
 */
package com.teldero.activity.wallet;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.UserInfo;
import com.teldero.utils.ToastUtils;

class WalletInfoRequest extends RequestCallBack<String> {
    final UserInfo info;
    final WalletActivity activity;

    WalletInfoRequest(WalletActivity activity, UserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showText("连接服务器失败,请稍后重试");
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        activity.parseWalletInfo(result.result);
        // walletInfo is empty when parsing found nothing, so get(0) throws and is caught, and the
        // user keeps its previous values.
        if (info != null) {
            try {
                info.setWalletMoney(activity.walletInfo.get(0));
                // The account_binde value at index 1 is stored as the user's contribution.
                info.setContribution(activity.walletInfo.get(1));
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        // Shows the user's balance with ".00" appended; this is the previous value if parsing
        // failed, so "8" shows as 8.00.
        activity.moneyView.setText(info.getWalletMoney() + ".00");
    }
}
