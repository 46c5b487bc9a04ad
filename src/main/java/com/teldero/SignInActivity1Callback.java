/*
 * Handles the HTTP reply to SignInActivity1's sign-in request while a shared progress dialog is
 * shown. A reply with error "0" is parsed by fastjson into a SignInfo kept on the activity. That
 * SignInfo updates the logged-in user's level, rank, gold, integral, streak, day credit and day
 * pay. The user record is then saved and the screen and task icons refreshed. Other replies close
 * the dialog, unless the activity is finishing, and show the server message or a fixed failure
 * text.
 */
package com.teldero;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.SignInfo;
import com.teldero.config.Constants;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.ProgressDialogHelper;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;

class SignInActivity1Callback extends RequestCallBack<String> {

    final SignInActivity1 signInActivity1;

    SignInActivity1Callback(SignInActivity1 signInActivity1) {
        this.signInActivity1 = signInActivity1;
    }

    @Override
    public void onStart() {
        ProgressDialogHelper.getInstance().showProgressDialog(signInActivity1.activity, "正在签到");
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        ProgressDialogHelper.getInstance().dismissProgressDialog();
        ToastUtils.showText(signInActivity1.getResources().getString(
                R.string.feedbackactivity_networkerror));
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        // With no logged-in user there is nothing to update, so the reply is ignored before
        // parsing.
        if (AppApplication.getApp().getUserInfo() == null) {
            return;
        }
        try {
            // A parse error leaves the field holding whatever an earlier reply set.
            signInActivity1.signInfo = JSONObject.parseObject(arg0.result, SignInfo.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (signInActivity1.signInfo != null && "0".equals(signInActivity1.signInfo.getError())) {
            ProgressDialogHelper.getInstance().dismissProgressDialog();

            // An is_upgrade of "1" means the level rose; the level string also indexes
            // militaryRanks, so "3" picks militaryRanks[3].
            if ("1".equals(signInActivity1.signInfo.getIs_upgrade())) {
                AppApplication.getApp().getUserInfo().setLevel(signInActivity1.signInfo.getLevel());
                try {
                    AppApplication
                            .getApp()
                            .getUserInfo()
                            .setMilitaryRank(
                                    Constants.militaryRanks[Integer.valueOf(signInActivity1.signInfo
                                            .getLevel()).intValue()]);
                } catch (NumberFormatException e) {
                    // A non-numeric level skips only the rank update, and the upgrade dialog still
                    // shows; the trace prints only when textFlushed is set.
                    if (signInActivity1.textFlushed) {
                        e.printStackTrace();
                    }
                }
                DialogUtils.showUpgrade(signInActivity1.activity, signInActivity1.signInfo.getLevel());
            }
            // nowTime is the sign-in date; it is kept on the activity and appended to the user's
            // sign-date list.
            signInActivity1.sessionKey = signInActivity1.signInfo.getNowTime();
            if (TextUtils.isEmpty(signInActivity1.integral)) {
                signInActivity1.integral = "0";
            }
            // The server totals below overwrite the local values rather than adding to them.
            AppApplication.getApp().getUserInfo().setGold(signInActivity1.signInfo.getGold_count());
            AppApplication.getApp().getUserInfo().getSignDate().add(signInActivity1.sessionKey);
            AppApplication.getApp().getUserInfo().setSignIn("true");
            AppApplication.getApp().getUserInfo()
                    .setIntegral(signInActivity1.signInfo.getScore_count());
            AppApplication.getApp().getUserInfo()
                    .setKeepDays(signInActivity1.signInfo.getKeepDays());
            AppApplication.getApp().getUserInfo().setDayCredit(signInActivity1.signInfo.getDayCredit());
            AppApplication.getApp().getUserInfo().setDayPay(signInActivity1.signInfo.getDayPay());
            // Saved before the refresh calls, so the stored record already holds the new totals.
            UserInfoStore.saveUserInfo(UserInfoStore.getSharePf(), AppApplication.getApp()
                    .getUserInfo(), null, false);
            signInActivity1.refreshUserState();
            ToastUtils.makeText(signInActivity1.getResources().getString(
                    R.string.signinactivity_qdok));
            signInActivity1.updateTaskIcons();

        } else {
            // The dialog is closed only while the activity is not finishing.
            if (!signInActivity1.isFinishing()) {
                ProgressDialogHelper.getInstance().dismissProgressDialog();
            }
            if(signInActivity1.signInfo ==null) {
                ToastUtils.showText("签到失败");
            }else{
                // The fixed failure text is passed to getMessage as its argument.
                ToastUtils.showText(signInActivity1.signInfo.getMessage("签到失败"));
            }
        }
    }

}
