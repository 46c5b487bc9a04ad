/*
 * When a dialog on CircleActivity is dismissed, starts the animation returned by
 * AnimationUtils2.getRote360 on the activity's title button.
 */
package com.teldero;

import android.content.DialogInterface;

import com.teldero.utils.AnimationUtils2;

class CircleDismissListener implements DialogInterface.OnDismissListener {

	final CircleActivity activity;
	
	CircleDismissListener( CircleActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.titleButton.startAnimation(AnimationUtils2.getRote360());
	}
}
