/*
 * Hides CashExGoodsActivity's keyboard on any editor action. It returns false, so the action is
 * not consumed and the default handling still runs.
 */
package com.teldero;

import android.view.KeyEvent;
import android.widget.TextView;

class CashExGoodsEditorListener implements TextView.OnEditorActionListener {
	final CashExGoodsActivity activity;

	CashExGoodsEditorListener( CashExGoodsActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
		activity.hideKeyboard();
		return false;
	}
}
