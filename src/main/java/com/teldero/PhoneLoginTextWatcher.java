/*
 * Keeps the login button of PhoneLoginActivity enabled only while both the phone and password
 * fields hold text, checking again after every edit.
 */
package com.teldero;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * PhoneLoginTextWatcher 帐号和密码都填写后登录按钮才可用
 */
class PhoneLoginTextWatcher implements TextWatcher {
	final PhoneLoginActivity activity;

	PhoneLoginTextWatcher(PhoneLoginActivity activity) {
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
		// Does nothing if the activity has no login button yet.
		if (activity.loginButton != null) {
			activity.loginButton.setEnabled(!TextUtils.isEmpty(activity.phoneInput.getText())
					&& !TextUtils.isEmpty(activity.passwordInput.getText()));
		}
	}
}
