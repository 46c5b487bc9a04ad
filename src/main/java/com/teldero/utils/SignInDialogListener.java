/*
 * Click handler that dismisses and cancels its dialog, then runs DialogUtils.callBack once with
 * null and clears it. Only after that does it start SignInActivity1 from the stored context.
 */
package com.teldero.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.teldero.SignInActivity1;

final class SignInDialogListener implements View.OnClickListener {
    final Dialog dialog;
    final Context context;

    SignInDialogListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        dialog.cancel();
        if (DialogUtils.callBack != null) {
            DialogUtils.callBack.doOk(null);
            DialogUtils.callBack = null;
        }
        this.context.startActivity(new Intent(this.context, SignInActivity1.class));
    }
}
