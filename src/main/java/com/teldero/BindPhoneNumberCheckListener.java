/*
 * Enables BindPhoneNumberActivity's next button only while the agreement box is checked and the
 * phone field is not empty, checked again each time the box toggles.
 */
package com.teldero;

import android.text.TextUtils;
import android.widget.CompoundButton;

class BindPhoneNumberCheckListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	
	final BindPhoneNumberActivity activity;
	
	BindPhoneNumberCheckListener(BindPhoneNumberActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		
		// If either view is missing, the button keeps its current state.
		if (activity.nextButton != null && activity.phoneEdit != null) {
			if (!checked || TextUtils.isEmpty(activity.phoneEdit.getText())) {
				activity.nextButton.setEnabled(false);
			}else {
				activity.nextButton.setEnabled(true);
			}
		}

	}
}
