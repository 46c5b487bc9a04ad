/*
 * Shows an app-install screen for an APK whose file name arrives in the "name" extra and which is
 * found under Constants.imgDir. When Constants.defaultSelection equals 2, it removes notification
 * 1100 and installs right away. Otherwise it shows a cancelable progress dialog and hands the work
 * to FixAppHandler with a delayed message.
 */
package com.teldero;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.app.micaihu.R;
import com.teldero.base.BaseActivity;
import com.teldero.config.Constants;
import com.teldero.utils.ToastUtils;
import com.teldero.utils.FileUtils;

import java.io.File;

/**
 * 提示 安装某个应用；
 *
 */
public class FixAppActivity extends BaseActivity {
	/**
	 * 下载文件名称
	 */
	private String apkName;
	ProgressDialog progressDialog;
	Handler handler;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fixapp);
		this.setNeedBackGesture(true);
		((TextView)findViewById(R.id.page_head_title)).setText(getResources().getString(R.string.fixappactivity_appinstall));
		progressDialog = new ProgressDialog(FixAppActivity.this);
		progressDialog.setMessage(getResources().getString(R.string.fixappactivity_begininstall));
		handler = new FixAppHandler(this);

		/*
		 * 来自通知；需要将通知取消掉；
		 */
		apkName = getIntent().getStringExtra("name");
		if (Constants.defaultSelection == 2) {
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager.cancel(1100);
		    installApk();
		} else {
			progressDialog.show();
			progressDialog.setCancelable(true);
			// Message 0 reaches FixAppHandler 100 ms later, after show() has already put the
			// dialog on screen.
			handler.sendEmptyMessageDelayed(0, 100);
		}

	}

	/**
	 * 安装apk
	 */
	final void installApk() {
		try {

				// The path joins the shared directory, the separator and the apkName read in
				// onCreate, so onCreate must set apkName before this runs.
				File file = new File(Constants.imgDir
						+ Constants.fileSeparator + apkName);

			if (file != null) {
				FileUtils.installFile(file, this);

			} else {
				ToastUtils.makeText(getResources().getString(R.string.fixappactivity_fileerror));
			}
		} catch (Exception e) {
			ToastUtils.makeText(getResources().getString(R.string.fixappactivity_fileerror));
			e.printStackTrace();
		}
	}



}
