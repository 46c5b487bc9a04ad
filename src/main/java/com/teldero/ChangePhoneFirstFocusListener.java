/*
 * Shows ChangePhoneActivity's clear button for the current phone field while that field has focus,
 * and hides the button once focus leaves.
 */
package com.teldero;

import android.view.View;

class ChangePhoneFirstFocusListener implements View.OnFocusChangeListener {

	final ChangePhoneActivity activity;
	
	ChangePhoneFirstFocusListener(ChangePhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && activity.clearPhoneButton != null) {
			activity.clearPhoneButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearPhoneButton.setVisibility(View.GONE);
		}
	}
}
