/*
 * Confirms the photo selection: the selected paths and an is_select_finish flag go back to the
 * caller as an OK result. AppManager's finishActivity is then called, and a slide-out-right exit
 * animation is applied.
 */
package com.teldero;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.micaihu.AppManager;
import com.app.micaihu.R;

class PhotoItemConfirmListener implements View.OnClickListener {
	final PhotoItemActivity activity;

	PhotoItemConfirmListener(PhotoItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AllPhotoActivity.class);
		intent.putStringArrayListExtra("selectList", activity.mSelectPhotoPaths);
		intent.putExtra("is_select_finish", true);
		activity.setResult(Activity.RESULT_OK, intent);
		AppManager.getAppManager().finishActivity();
		activity.overridePendingTransition(0, R.anim.slide_out_right);
	}
}
