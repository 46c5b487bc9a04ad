/*
 * Re-checks PhoneChangePwdActivity's phone input after each edit and enables the next button only
 * while that input holds text. The two empty hooks are required by TextWatcher.
 */
package com.teldero;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.teldero.utils.ToastUtils;

class PhoneChangePwdTextWatcher implements TextWatcher {
    final PhoneChangePwdActivity activity;
    PhoneChangePwdTextWatcher(PhoneChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // With no phoneInput, the user is asked to reopen the page and the button state is left
        // unchanged.
        if (activity.phoneInput == null || activity.phoneInput == null) {
            ToastUtils.showText("请重新打开本页面");
            return;
        }
        if (!TextUtils.isEmpty(activity.phoneInput.getText()) &&
                !TextUtils.isEmpty(activity.phoneInput.getText())) {
            activity.nextButton.setEnabled(true);
        } else {
            activity.nextButton.setEnabled(false);
        }
    }

}
