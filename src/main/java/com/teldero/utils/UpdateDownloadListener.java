/*
 * Handles the confirm button of the update prompt. It closes the dialog, gives the version's
 * download URL to an App built with the handler's context, then calls its startDownApp.
 */
package com.teldero.utils;

import android.content.DialogInterface;

import com.teldero.bean.App;
import com.teldero.bean.AppVersion;

class UpdateDownloadListener implements DialogInterface.OnClickListener {
   final UpdateDialogHandler dialogHandler;
   final AppVersion version;

   UpdateDownloadListener(UpdateDialogHandler dialogHandler, AppVersion version) {
      this.dialogHandler = dialogHandler;
      this.version = version;
   }

   @Override
   public void onClick(DialogInterface d, int which) {
      d.dismiss();
      App app = new App(this.dialogHandler.context);
      app.setApp_url(this.version.getDownloadUrl());
      app.startDownApp();
   }
}
