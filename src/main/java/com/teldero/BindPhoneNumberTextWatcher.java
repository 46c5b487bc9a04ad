/*
 * Re-checks BindPhoneNumberActivity's next button after each edit of the phone field, using the
 * same rule as the checkbox listener: the number must not be empty and the box must be checked.
 */
package com.teldero;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class BindPhoneNumberTextWatcher implements TextWatcher {

	final BindPhoneNumberActivity activity;
	
	BindPhoneNumberTextWatcher(BindPhoneNumberActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence text, int start, int countBefore, int addCount) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence text, int start, int countChanged, int beforeCount) {
		
	}
	
	@Override
	public void afterTextChanged(Editable edit) {
		if (activity.nextButton != null) {
			// Without both views the rule cannot be checked, so the button is simply enabled.
			if (activity.phoneEdit == null || activity.agreeCheck == null) {
				activity.nextButton.setEnabled(true);
				return;
			}
			if (TextUtils.isEmpty(activity.phoneEdit.getText()) || !activity.agreeCheck.isChecked()) {
				activity.nextButton.setEnabled(false);
			}else {
				activity.nextButton.setEnabled(true);
			}
		}
	}
}
