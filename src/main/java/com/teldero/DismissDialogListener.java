/*
 * Dialog button listener that dismisses the dialog it is attached to, whatever button index it
 * receives.
 */
package com.teldero;

import android.content.DialogInterface;

/**
 * 关闭当前Dialog
 * */
class DismissDialogListener implements DialogInterface.OnClickListener {

    private final UserInfoActivity activity;

    DismissDialogListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
