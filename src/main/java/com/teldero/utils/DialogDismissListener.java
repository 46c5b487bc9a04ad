/*
 * DialogInterface button handler that both dismisses and cancels the dialog it was clicked in,
 * whichever button was pressed.
 */
package com.teldero.utils;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    DialogDismissListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        dialog.cancel();
    }
}
