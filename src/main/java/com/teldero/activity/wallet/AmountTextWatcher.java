/*
 * Enables the withdraw button on a BalanceGet screen only while its amount field holds text, and
 * swaps the button background to match. The other two TextWatcher callbacks do nothing, so all the
 * work happens after each edit.
 */
package com.teldero.activity.wallet;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.micaihu.R;

class AmountTextWatcher implements TextWatcher {
    final BalanceGet activity;

    AmountTextWatcher(BalanceGet activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the activity's sumEdit rather than the Editable passed in; the check is on length
        // only, so any non-empty text enables the button.
        if (activity.sumEdit.getText().length() > 0) {
            activity.withdrawButton.setBackgroundResource(R.drawable.app_text_bg_select);
            activity.withdrawButton.setEnabled(true);
        } else {
            activity.withdrawButton.setBackgroundResource(R.drawable.app_text_bg_change);
            activity.withdrawButton.setEnabled(false);
        }
    }
}
