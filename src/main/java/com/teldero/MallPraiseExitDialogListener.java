package com.teldero;

import android.content.DialogInterface;

import com.teldero.utils.DialogUtils;

/**
 * Dialog click listener that resets the awarded state, dismisses the dialog
 * and navigates back.
 */
class MallPraiseExitDialogListener implements DialogInterface.OnClickListener {

    private final MallPraiseActivity activity;

    MallPraiseExitDialogListener(MallPraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clear awarded before leaving. The dialog is closed through DialogUtils rather than the
        // dialog argument.
        activity.awarded = false;
        DialogUtils.dismissDialog();
        activity.onBackPressed();
    }
}
