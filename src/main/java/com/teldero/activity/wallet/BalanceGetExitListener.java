/*
 * Dialog click handler for BalanceGet that closes the dialog and then leaves the screen through
 * its back-press handling.
 */
package com.teldero.activity.wallet;

import android.content.DialogInterface;

class BalanceGetExitListener implements DialogInterface.OnClickListener {
    final BalanceGet activity;

    BalanceGetExitListener(BalanceGet activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed only while that activity is still alive, but onBackPressed runs
        // either way.
        if (activity.activity != null && ! activity.activity.isFinishing()) {
            dialog.dismiss();
        }
        activity.onBackPressed();
    }
}
