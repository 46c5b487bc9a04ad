/*
 * Handles the server's reply to a share-reward request. The JSON body is parsed into ShareResult.
 * An error code of "0" with a nonzero gold amount updates the cached user's gold total and invite
 * task flag, shows either a task dialog or a toast depending on a count kept in shared
 * preferences, and saves the user. Any other error code shows the server's data text as a toast.
 */
package com.teldero.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.ShareResult;
import com.teldero.bean.UserInfo;

final class ShareCallback extends RequestCallBack<String> {

    /**
     * Used only as the owner of the task dialog.
     */
    final Context context;

    ShareCallback(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Stays null when parsing throws, so a malformed body falls through both branches and
        // shows nothing.
        ShareResult result = null;
        try {
            result = JSONObject.parseObject(responseInfo.result, ShareResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result != null && result.getError().equals("0")) {
            UserInfo info = AppApplication.getApp().getUserInfo();
            String gold = result.getGold();
            if (info != null && gold != null && !gold.equals("0") && !gold.equals("")) {
                // 返回用户的总金币数
                info.setGold(result.getGold_count());
                AppApplication.getApp().getUserInfo().getMyTask().setYaoqing(1);
                SharedPreferences preferences = UserInfoStore.getSharePf();
                // Counts how many reward dialogs have been shown; from the third on, a toast
                // replaces the dialog and the count stops growing.
                int share_friend = preferences.getInt("share_friend", 0);
                if (share_friend >= 3) {
                    ToastUtils.makeText("第一次邀请,金币积分已获得");
                } else {
                    String string = AppApplication.getApp().getString(R.string.sign_yaoqing);
                    DialogUtils.showTaskDialog(context, "0", gold, string);
                    share_friend++;
                    preferences.edit().putInt("share_friend", share_friend).commit();
                }

                // Persists the updated gold total and task flag into the same preferences.
                UserInfoStore.saveUserInfo(preferences, info, null, false);
            }
        } else if (result != null) {
            ToastUtils.makeText(result.getData());
        }
    }

    /**
     * Network failures are ignored; the user sees nothing.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }
};
