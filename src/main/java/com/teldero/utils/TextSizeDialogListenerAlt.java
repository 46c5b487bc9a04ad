/*
 * Handles a text size dialog's buttons exactly as TextSizeDialogListener does. text1 closes it.
 * text2 stores the checked size level, 0 to 4, in the "textSize" preference and in
 * Constants.fontSize, then sends message 0 to the handler. Every click ends by dismissing the
 * shared dialog.
 */
package com.teldero.utils;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;

import com.app.micaihu.R;
import com.teldero.config.Constants;

final class TextSizeDialogListenerAlt implements View.OnClickListener {
    final RadioGroup radioGroup;
    final SharedPreferences preferences;
    final Handler handler;

    TextSizeDialogListenerAlt(RadioGroup radioGroup, SharedPreferences preferences, Handler handler) {
        this.radioGroup = radioGroup;
        this.preferences = preferences;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        int textSize = 0;
        switch (v.getId()) {
            case android.R.id.text1:
                DialogUtils.dismissDialog();
                break;
            case android.R.id.text2:
                // Radio ids button1 through button5 give levels 0 through 4, so button4 gives 3.
                // With nothing checked, the level stays 0.
                switch (this.radioGroup.getCheckedRadioButtonId()) {
                    case android.R.id.button1:
                        textSize = 0;
                        break;
                    case android.R.id.button2:
                        textSize = 1;
                        break;
                    case android.R.id.button3:
                        textSize = 2;
                        break;
                    case R.id.button4:
                        textSize = 3;
                        break;
                    case R.id.button5:
                        textSize = 4;
                        break;
                }
                SharedPreferences.Editor editor = this.preferences.edit();
                editor.putInt("textSize", textSize);
                // Saved synchronously before the shared field and the handler message, so whatever
                // reacts to message 0 already reads the new preference.
                editor.commit();
                Constants.fontSize = textSize;
                this.handler.sendEmptyMessage(0);
                break;
        }
        DialogUtils.dismissDialog();
    }
}
