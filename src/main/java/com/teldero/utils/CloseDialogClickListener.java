/*
 * Click handler that dismisses whichever dialog DialogUtils currently tracks, through its static
 * dismissDialog.
 */
package com.teldero.utils;

import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {
    CloseDialogClickListener() {
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
    }
}
