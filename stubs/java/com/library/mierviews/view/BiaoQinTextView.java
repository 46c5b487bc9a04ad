// Stands in for the mierviews BiaoQinTextView: a TextView that shows the emoticon codes of MierBiaoQin as emoticons.
package com.library.mierviews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BiaoQinTextView extends TextView {

	public BiaoQinTextView(Context context) {
		super(context);
	}

	public BiaoQinTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPicText(String text) {
		for (int i = 0; text != null && i < MierBiaoQin.CODES.length; i++) {
			text = text.replace(MierBiaoQin.CODES[i], MierBiaoQin.FACES[i]);
		}
		setText(text);
	}
}
