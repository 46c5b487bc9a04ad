/*
 * Closes the dialog when its button is pressed by dismissing and then cancelling it; nothing else
 * happens.
 */
package com.teldero.utils;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
   final UpdateDialogHandler handler;

   UpdateCancelListener(UpdateDialogHandler handler) {
      this.handler = handler;
   }

   @Override
   public void onClick(DialogInterface d, int which) {
      d.dismiss();
      d.cancel();
   }
}
