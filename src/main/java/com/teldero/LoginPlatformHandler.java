/*
 * Turns third-party login results, posted as messages whose obj is the Platform, into UI actions.
 * Code 0 with a user-info action sends the profile to postLoginRequest. Other code 0 actions, code
 * 1 and code 2 dismiss the progress dialog, show a toast and remove the platform account. Unknown
 * codes are ignored.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.tencent.qq.QQ;

import com.app.micaihu.R;
import com.teldero.utils.ToastUtils;

class LoginPlatformHandler extends Handler {
    final LoginActivity activity;

    LoginPlatformHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                int i = msg.arg1;
                Platform temp_platform = (Platform) msg.obj;
                // arg1 carries the completed action. Only ACTION_USER_INFOR proceeds to login, and
                // that path does not dismiss the progress dialog.
                if (i == Platform.ACTION_USER_INFOR) {
                    PlatformDb db = temp_platform.getDb();
                    String source = "";
                    // The source is "1" for QQ and empty for any other platform, while
                    // LoginWeiboAuthListener passes "2".
                    if (temp_platform.getName().equals(QQ.NAME)) {
                        source = "1";
                    }
                    activity.postLoginRequest(source, db.getUserId(), db.getUserIcon(), db.getUserName());
                    return;
                }
                try {
                    // There is no null check here: a missing dialog throws NullPointerException,
                    // which the catch handles like any other dismiss failure by clearing the
                    // field.
                    activity.progressDialog.dismiss();
                } catch (Exception e) {
                    activity.progressDialog = null;
                    e.printStackTrace();
                }
                ToastUtils.makeText(activity.getResources().getString(R.string.loginactivity_loginfail));
                temp_platform.removeAccount();
                return;
            case 1:
                try {
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    activity.progressDialog = null;
                    e.printStackTrace();
                }
                ToastUtils.makeText(activity.getResources()
                        .getString(R.string.loginactivity_loginfail));
                ((Platform) msg.obj).removeAccount();
                return;
            case 2:
                try {
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    activity.progressDialog = null;
                    e.printStackTrace();
                }
                ToastUtils.makeText(activity.getResources()
                        .getString(R.string.loginactivity_loginoff));
                ((Platform) msg.obj).removeAccount();
                return;
            default:
                return;
        }
    }
}
