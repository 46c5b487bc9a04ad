/*
 * Click listener that empties the EditText it was built with by setting its content to an empty
 * string.
 */
package com.teldero;

import android.view.View;
import android.widget.EditText;

/**
 * 清空文本
 *
 */
class ClearTextClickListener implements View.OnClickListener {

    private final UserInfoActivity activity;
    /**
     * Must be non-null by the time a click arrives, since onClick calls it directly.
     */
    private final EditText text;

    ClearTextClickListener(UserInfoActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        text.setText("");
    }
}
