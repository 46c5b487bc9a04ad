/*
 * Sets the font size label from the options array, using the global fontSize as the index, on any
 * message; fontSize must be a valid index.
 */
package com.teldero;

import android.os.Handler;
import android.os.Message;

import com.teldero.config.Constants;

class SetTextHandler extends Handler {
    final SetActivity setActivity;

    SetTextHandler(SetActivity setActivity) {
        this.setActivity = setActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        setActivity.textSizeValue.setText(setActivity.textSizeOptions[Constants.fontSize]);
    }
}
