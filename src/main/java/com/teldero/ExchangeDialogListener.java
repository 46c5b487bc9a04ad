/*
 * A dialog button listener tied to the exchange screen. Its click handler takes no action for any
 * button.
 */
package com.teldero;

import android.content.DialogInterface;

class ExchangeDialogListener implements DialogInterface.OnClickListener {
	final ExGoodsActivity activity;

	ExchangeDialogListener(ExGoodsActivity exgoodsactivity) {
		activity = exgoodsactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
