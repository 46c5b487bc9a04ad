/*
 * Shows ChangePhoneActivity's clear button for the new phone field while that field is focused,
 * and hides the button when focus moves away.
 */
package com.teldero;

import android.view.View;

class ChangePhoneSecondFocusListener implements View.OnFocusChangeListener {

	final ChangePhoneActivity activity;
	
	ChangePhoneSecondFocusListener(ChangePhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && activity.clearNewPhoneButton != null) {
			activity.clearNewPhoneButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearNewPhoneButton.setVisibility(View.GONE);
		}
	}
}
