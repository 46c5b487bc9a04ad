/*
 * Ties the enabled state of PhoneChangePwdActivity's next button to a check box: checking it
 * enables the button and unchecking disables it. Nothing happens if the button is not set.
 */
package com.teldero;

import android.widget.CompoundButton;

/**
 * PhoneChangePwdCheckListener 修改密码页面的选择框的选择监听器
 */
class PhoneChangePwdCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PhoneChangePwdActivity activity;

    PhoneChangePwdCheckListener(PhoneChangePwdActivity activity) {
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
