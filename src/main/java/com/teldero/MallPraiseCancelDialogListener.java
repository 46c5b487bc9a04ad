package com.teldero;

import android.content.DialogInterface;

/**
 * No-op click listener for a MallPraiseActivity dialog button.
 */
class MallPraiseCancelDialogListener implements DialogInterface.OnClickListener {

    private final MallPraiseActivity activity;

    MallPraiseCancelDialogListener(MallPraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
