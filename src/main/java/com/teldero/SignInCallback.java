/*
 * Handles the HTTP reply to SignInActivity's sign-in request while the activity's own progress
 * dialog is shown. A reply with error "0" is parsed by fastjson into a SignInfo kept on the
 * activity. That SignInfo updates the user's level, rank, gold, sign dates and integral. The
 * streak is the screen's keepDays plus one. The user record is then saved and the screen
 * refreshed. Any other reply shows a fixed resource failure text.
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
import com.teldero.utils.ToastUtils;
import com.teldero.utils.UserInfoStore;

class SignInCallback extends RequestCallBack<String> {

    final SignInActivity signInActivity;

    SignInCallback(SignInActivity signInActivity) {
        this.signInActivity = signInActivity;
    }

    @Override
    public void onStart() {
        signInActivity.showSignProgressDialog();
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        ToastUtils.showText(signInActivity.getResources().getString(
                R.string.feedbackactivity_networkerror));
        // The dialog is cancelled after the network error toast is shown.
        signInActivity.progressDialog.cancel();
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        try {
            // A parse error leaves the field holding whatever an earlier reply set.
            signInActivity.signInfo = JSONObject.parseObject(arg0.result, SignInfo.class);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (signInActivity.signInfo != null && "0".equals(signInActivity.signInfo.getError())) {
            signInActivity.progressDialog.dismiss();

            // An is_upgrade of "1" means the level rose; level "2" also selects militaryRanks[2].
            if ("1".equals(signInActivity.signInfo.getIs_upgrade())) {
                AppApplication.getApp().getUserInfo()
                        .setLevel(signInActivity.signInfo.getLevel());
                try {
                    AppApplication.getApp()
                            .getUserInfo()
                            .setMilitaryRank(
                                    Constants.militaryRanks[Integer.valueOf(signInActivity.signInfo
                                            .getLevel()).intValue()]);
                } catch (NumberFormatException e) {
                    // A non-numeric level skips the rank update, but the upgrade dialog still
                    // opens; the trace prints only when signRequested is set.
                    if (signInActivity.signRequested) {
                        e.printStackTrace();
                    }
                }
                DialogUtils.showUpgrade(signInActivity.activity, signInActivity.signInfo.getLevel());
            }
            // nowTime is the sign-in date, kept as resultMessage and appended to the user's
            // sign-date list.
            signInActivity.resultMessage = signInActivity.signInfo.getNowTime();
            if (TextUtils.isEmpty(signInActivity.integral)) {
                signInActivity.integral = "0";
            }
            // Gold and integral take the server totals and replace the local values.
            AppApplication.getApp().getUserInfo()
                    .setGold(signInActivity.signInfo.getGold_count());
            AppApplication.getApp().getUserInfo().getSignDate()
                    .add(signInActivity.resultMessage);
            AppApplication.getApp().getUserInfo().setSignIn("true");
            AppApplication.getApp().getUserInfo()
                    .setIntegral(signInActivity.signInfo.getScore_count());
            // The streak is counted locally rather than taken from the reply: a keepDays of 6
            // stores "7".
            AppApplication.getApp()
                    .getUserInfo()
                    .setKeepDays(
                            String.valueOf(signInActivity.keepDays + 1));
            // Saved before refreshUserInfo, so the stored record already holds the new values.
            UserInfoStore.saveUserInfo(UserInfoStore.getSharePf(), AppApplication.getApp()
                    .getUserInfo(), null, false);
            signInActivity.refreshUserInfo();
            ToastUtils.makeText(signInActivity.getResources().getString(
                    R.string.signinactivity_qdok));
            signInActivity.updateTaskText();

        } else {
            // The dialog is closed only while the activity is not finishing.
            if (!signInActivity.isFinishing()) {
                signInActivity.progressDialog.cancel();
            }
            ToastUtils.showText(signInActivity.getResources().getString(
                    R.string.newsdetailfragment_fmnetworkfail));
        }
    }
}
