/*
 * Subclass of BiaoQinTextView whose two constructors both call initView, an empty hook, so setup
 * added there runs whichever constructor is used.
 */
package com.teldero.view;

import android.content.Context;
import android.util.AttributeSet;

import com.library.mierviews.view.BiaoQinTextView;

public class MyBiaoQinTextView extends BiaoQinTextView {

    public MyBiaoQinTextView(Context context) {
        super(context);
        initView();
    }

    public MyBiaoQinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
    }
}
