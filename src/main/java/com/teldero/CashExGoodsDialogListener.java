/*
 * Dialog click listener tied to CashExGoodsActivity whose onClick does nothing for any button.
 */
package com.teldero;

import android.content.DialogInterface;

class CashExGoodsDialogListener implements DialogInterface.OnClickListener {
	final CashExGoodsActivity activity;
	
	CashExGoodsDialogListener( CashExGoodsActivity activity ) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
