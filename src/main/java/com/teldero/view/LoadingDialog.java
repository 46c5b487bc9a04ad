/*
 * The back key cannot dismiss this dialog, so the code that shows it must dismiss it.
 */
package com.teldero.view;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 带标题和提示语的加载对话框
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Activity activity, String title, String message) {
		super(activity);
		setTitle(title);
		setMessage(message);
		setCancelable(false);
	}
}
