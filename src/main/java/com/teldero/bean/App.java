/*
 * Describes an installable app by name, logo, description and download URL. startDownApp either
 * warns that no URL is present, installs an already downloaded APK, or starts a download. The
 * Context given to the constructor or setter is used for the dialog and for both file calls, so it
 * must be set before startDownApp runs.
 */
package com.teldero.bean;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.app.micaihu.R;
import com.teldero.config.Constants;
import com.teldero.utils.FileUtils;

import java.io.File;

public class App {
	private String name;
	private Context mContext;
	private String app_url;
	private String logo;
	private String describe;
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getApp_url() {
		return app_url;
	}
	public void setApp_url(String app_url) {
		this.app_url = app_url;
	}

	public App() {
		super();
	}

	public App(Context mContext) {
		super();
		this.mContext = mContext;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public void startDownApp() {
		// A null or empty URL shows a one-button notice that the download link is not available
		// yet, then returns without touching any file.
		if (app_url == null || app_url.equals("")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("提示");
			builder.setMessage("暂时无法获取下载连接,请稍后再试");
			builder.setPositiveButton(
					mContext.getString(R.string.confrim),
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							dialog.cancel();
						}
					}).show();
			return;
		}

		// The file name is the text after the last slash, e.g. "x/y/a.apk" gives "a.apk". With no
		// slash, lastIndexOf returns -1, so the whole URL is used.
		String apkName = app_url.substring(app_url.lastIndexOf("/") + 1);
		String path = Constants.apkDir + Constants.fileSeparator + apkName;
		File file = new File(path);
		// A file already at the computed path is installed directly instead of being downloaded
		// again.
		if (file.exists()) {
			FileUtils.installFile(file, mContext);
		} else {
			FileUtils.downloadFile(app_url, path, mContext);
		}
	}
}
