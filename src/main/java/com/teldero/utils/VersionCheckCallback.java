/*
 * Receives the upgrade-check reply, parses it as an AppVersion and reports the outcome to the
 * given Handler as a message code. The code is 0 with the version attached when it is newer, 1
 * when it is not, and -1 when parsing failed.
 */
package com.teldero.utils;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.teldero.bean.AppVersion;

final class VersionCheckCallback extends RequestCallBack<String> {
   final boolean showError;
   final int currentVersionCode;
   final Handler handler;

   VersionCheckCallback(boolean showError, int currentVersionCode, Handler handler) {
      this.showError = showError;
      this.currentVersionCode = currentVersionCode;
      this.handler = handler;
   }

   @Override
   public void onFailure(HttpException arg0, String str) {
      // Network failures post no message. A toast appears only when the caller asked for results
      // to be shown.
      if(this.showError) {
         ToastUtils.showText(AppApplication.getApp().getString(R.string.appfileutils_ycnoupdate));
      }

   }

   @Override
   public void onSuccess(ResponseInfo<String> response) {
      AppVersion appVersion = null;

      try {
         appVersion = JSONObject.parseObject(response.result, AppVersion.class);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      Message msg = new Message();
      if(appVersion == null) {
         msg.what = -1;
      } else if(appVersion.getVersionCode() > this.currentVersionCode) {
         msg.obj = appVersion;
         msg.what = 0;
      } else {
         msg.what = 1;
      }

      this.handler.sendMessage(msg);
   }
}
