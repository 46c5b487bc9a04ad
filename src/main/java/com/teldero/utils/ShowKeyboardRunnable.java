/*
 * Runnable that asks the "input_method" service to show the soft keyboard for its view, but only
 * when an InputMethodManager exists and reports isActive().
 */
package com.teldero.utils;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
    final View view;

    ShowKeyboardRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.view.getContext().getSystemService("input_method");
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.showSoftInput(this.view, 0);
        }
    }
}
