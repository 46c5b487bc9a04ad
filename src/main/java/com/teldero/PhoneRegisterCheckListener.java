/*
 * Enables PhoneRegisterActivity's next button while the check box is checked and disables it when
 * unchecked. If the button is not set, the change is ignored.
 */
package com.teldero;

import android.widget.CompoundButton;

/**
 * PhoneRegisterCheckListener 注册页面的选择框的选择监听器
 */

class PhoneRegisterCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PhoneRegisterActivity activity;

    PhoneRegisterCheckListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.nextButton != null) {
            if (isChecked) {
                activity.nextButton.setEnabled(true);
            } else {
                activity.nextButton.setEnabled(false);
            }
        }
    }
}
