/*
 * Hides the soft keyboard on any editor action from the exchange screen's text field. It returns
 * false so that the action counts as not consumed and default handling still runs.
 */
package com.teldero;

import android.view.KeyEvent;
import android.widget.TextView;

class ExchangeEditorListener implements TextView.OnEditorActionListener {
	final ExGoodsActivity activity;

	ExchangeEditorListener(ExGoodsActivity exgoodsactivity) {
		activity = exgoodsactivity;
	}

	@Override
	public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
		activity.hideSoftInput();
		return false;
	}
}
