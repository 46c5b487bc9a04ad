/*
 * Confirm click: dismisses the shared dialog, then runs DialogUtils.callBack once with null and
 * clears it so later clicks skip it.
 */
package com.teldero.utils;

import android.view.View;

final class ConfirmDialogListener implements View.OnClickListener {
    ConfirmDialogListener() {
    }

    @Override
    public void onClick(View view) {
        DialogUtils.dismissDialog();
        if (DialogUtils.callBack != null) {
            DialogUtils.callBack.doOk(null);
            DialogUtils.callBack = null;
        }
    }
}
