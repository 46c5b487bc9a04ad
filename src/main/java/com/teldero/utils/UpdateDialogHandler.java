/*
 * Turns the result codes posted by VersionCheckCallback into dialogs on the thread that created
 * it. Code 0 carries an AppVersion and opens a non-cancelable update prompt, whose confirm button
 * starts the download through UpdateDownloadListener. Any other code opens a notice with a close
 * button, but only when showResult is set. A silent check therefore shows nothing unless an update
 * exists.
 */
package com.teldero.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.bean.AppVersion;

final class UpdateDialogHandler extends Handler {
   final Context context;
   final boolean showResult;

   UpdateDialogHandler(Context context, boolean showResult) {
      this.context = context;
      this.showResult = showResult;
   }

   @Override
   public void handleMessage(Message msg) {
      int what = msg.what;
      AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
      Resources resources = this.context.getResources();
      if(what == 0) {
         AppVersion version = (AppVersion)msg.obj;
         builder.setTitle(AppApplication.getApp().getString(R.string.appHttputils_versionsupdate));
         StringBuilder b = new StringBuilder();
         b.append(AppApplication.getApp().getString(R.string.stringutils_newversions)).append(version.getVersionName()).append(AppApplication.getApp().getString(R.string.stringutils_yes)).append(version.getUpdateLog());
         builder.setMessage(b.toString());
         builder.setPositiveButton(resources.getString(R.string.confrim), new UpdateDownloadListener(this, version));
         // With cancelable off, back cannot dismiss the prompt; only the confirm button closes it.
         builder.setCancelable(false);
      } else {
         if(!this.showResult) {
            return;
         }

         // Code 1 (no newer version) uses one message. Every other code uses the other, such as -1
         // when the reply could not be parsed.
         String info = msg.what == 1?AppApplication.getApp().getString(R.string.appfileutils_zxversions):AppApplication.getApp().getString(R.string.appfileutils_nogainupdate);
         builder.setTitle(AppApplication.getApp().getString(R.string.myarcriesactivity_ts));
         builder.setMessage(info);
         builder.setPositiveButton(resources.getString(R.string.confrim), new UpdateCancelListener(this));
      }

      try {
         // An exception from show is printed and the dialog is dropped.
         builder.show();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
