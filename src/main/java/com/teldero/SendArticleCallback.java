/*
 * Handles the HTTP reply to an article post. It shows the given progress dialog while the request
 * runs. On a reply it deletes picked files that were not saved, parses the JSON with fastjson, and
 * then either closes the compose screen or shows the server's message. A returned thread object is
 * passed back to the caller as the activity result.
 */
package com.teldero;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.AppManager;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.SendArticalResult;
import com.teldero.utils.ToastUtils;

import java.io.File;

class SendArticleCallback extends RequestCallBack<String> {

    final SendArticleActivity sendArticleActivity;
    final ProgressDialog pd;

    SendArticleCallback(SendArticleActivity sendArticleActivity, ProgressDialog pd) {
        this.sendArticleActivity = sendArticleActivity;
        this.pd = pd;
    }

    @Override
    public void onStart() {
        // The dialog is optional, and a null dialog only means there is no progress UI.
        if (pd != null)
            pd.show();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (pd != null)
            pd.cancel();
        ToastUtils.showText("请求失败，请稍后重试");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The same cleanup as draft saving: picked files not in savedFiles are deleted before the
        // reply is checked, so they are removed even when the post is rejected.
        if (sendArticleActivity.selectedFiles != null
                && sendArticleActivity.selectedFiles.size() > 0) {
            for (int i = 0; i < sendArticleActivity.selectedFiles.size(); i++) {
                File f = sendArticleActivity.selectedFiles.get(i);
                if (f != null && f.exists()) {
                    if (sendArticleActivity.savedFiles != null
                            && sendArticleActivity.savedFiles.contains(f)) {
                        continue;
                    }
                    f.delete();
                }
            }
        }
        sendArticleActivity.selectedFiles.clear();
        if (pd != null)
            pd.cancel();
        // Stays null when parsing throws, which leads to the generic failure text at the end.
        SendArticalResult articalResult = null;
        try {
            articalResult = JSONObject.parseObject(responseInfo.result, SendArticalResult.class);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // An error of "0" means the post was accepted; needRefresh is set on the activity for
        // later use.
        if (articalResult != null && articalResult.getError().equals("0")) {
            sendArticleActivity.needRefresh = true;
            ToastUtils.makeText(articalResult.getMsg());
            // With no thread in the reply there is nothing to return, so the screen only finishes
            // with the slide-out animation.
            if (articalResult.getThread() == null) {
                AppManager.getAppManager().finishActivity();
                sendArticleActivity.overridePendingTransition(0,
                        R.anim.translate_slide_out_bottom);
            } else {
                // The parsed result goes into the intent under the key sendArticl, and setResult
                // runs before the finish call, because a result set after finishing is not
                // delivered.
                Intent intent2 = new Intent(sendArticleActivity, CircleActivity.class);
                intent2.putExtra("sendArticl", articalResult);
                sendArticleActivity.setResult(Activity.RESULT_OK, intent2);
                AppManager.getAppManager().finishActivity();
                sendArticleActivity.overridePendingTransition(0,
                        R.anim.translate_slide_out_bottom);
            }
        } else if (articalResult != null) {
            ToastUtils.makeText(articalResult.getMsg());
        } else {
            ToastUtils.showText(AppApplication.getApp().getString(
                    R.string.sendarticleactivity_themeno));
        }
    }
}
