/*
 * After each edit, enables ChangePhoneActivity's submit button only when both the current and new
 * phone fields hold text.
 */
package com.teldero;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.teldero.utils.ToastUtils;

class ChangePhoneTextWatcher implements TextWatcher {

	final ChangePhoneActivity activity;
	
	ChangePhoneTextWatcher(ChangePhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence text, int start, int countBefore,
			int addCount) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence text, int start, int countChanged,
			int beforeCount) {
	}
	
	@Override
	public void afterTextChanged(Editable edit) {
		// If either field view is missing, a toast asks the user to reopen the page and the button
		// state is left unchanged.
		if (activity.etNewPhone == null || activity.etPhone == null) {
			ToastUtils.showText( "请重新打开本页面" );
			return;
		}
		if (TextUtils.isEmpty(activity.etNewPhone.getText())
				|| TextUtils.isEmpty(activity.etPhone.getText())) {
			activity.submitButton.setEnabled(false);
		} else {
			activity.submitButton.setEnabled(true);
		}
	}
}
