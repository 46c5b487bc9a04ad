/*
 * Handles the dialog's confirm button: it closes the dialog, then starts cache clearing on a
 * worker thread that is paired with a result handler.
 */
package com.teldero;

import android.content.DialogInterface;
import android.os.Handler;

class ClearCacheListener implements DialogInterface.OnClickListener {
    final SetActivity setActivity;

    ClearCacheListener(SetActivity setActivity) {
        this.setActivity = setActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        dialog.cancel();
        // Created here on the click thread, so the handler's messages are delivered back on that
        // thread's looper.
        Handler handler = new ClearCacheResultHandler(this);
        new ClearCacheThread(this, handler).start();
    }
}
