/*
 * Completes a nickname change sent by NicknameConfirmListener. A progress dialog shows while the
 * request runs, then the reply's error and message fields are read. An error value of "0" puts the
 * submitted name into the application-wide user info and the activity's nickname label. Anything
 * else, including unparsable JSON, toasts the message or a failure text.
 */
package com.teldero;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.utils.ProgressDialogHelper;
import com.teldero.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateNicknameCallback extends RequestCallBack<String> {

    private final NicknameConfirmListener parent;
    private final String nickname;

    UpdateNicknameCallback(NicknameConfirmListener nicknameConfirmListener, String curNickname) {
        this.parent = nicknameConfirmListener;
        this.nickname = curNickname;
    }

    @Override
    public void onStart() {
        ProgressDialogHelper.getInstance().showProgressDialog(parent.activity.activity, "正在提交");
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ProgressDialogHelper.getInstance().dismissProgressDialog();
        ToastUtils.showText(parent.activity.getString(R.string.net_error));
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ProgressDialogHelper.getInstance().dismissProgressDialog();
        JSONObject jsonObject;
        // These defaults make a reply without an error field count as a failure. For example,
        // {"message":"x"} gives error "1" and toasts "x".
        String error = "1";
        String msg = "";
        try {
            jsonObject = new JSONObject(responseInfo.result);
            error = jsonObject.optString("error", "1");
            msg = jsonObject.optString("message", "");
        } catch (JSONException e) {
            msg = parent.activity.getResources().getString(R.string.userinfoactivity_updatefail);
            e.printStackTrace();
        }
        if ("0".equals(error)) {
            ToastUtils.makeText(parent.activity.getResources().getString(R.string.userinfoactivity_uptateok));
            // Stores the trimmed name captured at submit time, not whatever the text box holds
            // now.
            AppApplication.getApp().getUserInfo().setNickname(nickname);
            parent.activity.nicknameText.setText(nickname);
        } else {
            ToastUtils.makeText(msg);
        }
    }
}
