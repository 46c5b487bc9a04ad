/*
 * Shows PhoneLoginActivity's clear button while the input it watches holds focus. When focus is
 * lost it hides the button with GONE, which frees its space.
 */
package com.teldero;

import android.view.View;

/**
 * PhoneLoginFocusListener 输入框焦点监听器
 */

class PhoneLoginFocusListener implements View.OnFocusChangeListener {
    final PhoneLoginActivity activity;

    PhoneLoginFocusListener(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && activity.clearButton != null) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
