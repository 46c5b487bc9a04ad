/*
 * Downloads one file per start command from the intent's "url" extra into Constants.imgDir, named
 * by its "name" extra. A name that resolves outside that directory stops the service before any
 * request is made. AppDownloadCallback drives the rest: its onStart calls sendNotification to
 * build the notification, later events update it through the shared builder and manager fields,
 * and finishDownload stops the service.
 */
package com.teldero.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.lidroid.xutils.HttpUtils;
import com.teldero.config.Constants;

import java.io.File;
import java.io.IOException;

public class DownAppService extends Service{
	
	private String downloadUrl;
	/**
	 * Package-private so AppDownloadCallback can update the notification; both fields stay null
	 * until sendNotification runs.
	 */
	NotificationCompat.Builder notificationBuilder;
	NotificationManager notificationManager;
	private Intent installIntent;
	private String appName;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent arrives when the system restarts the service, which the default sticky
		// onStartCommand return allows. There is nothing to download then, so the service stops.
		if (intent == null) {
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}
		appName = intent.getStringExtra("name");
		downloadUrl = intent.getStringExtra("url");
		HttpUtils httpUtils = new HttpUtils();
		String baseDir = Constants.imgDir + Constants.fileSeparator;
		String target = baseDir + appName;
		if (!isInsideDir(baseDir, target)) {
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}
		httpUtils.download(downloadUrl, target, true, true,
				new AppDownloadCallback(this));
		return super.onStartCommand(intent, flags, startId);
	}

	public void sendNotification(){
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationBuilder = new NotificationCompat.Builder(this);
		notificationBuilder.setContentTitle(AppApplication.getApp().getString(R.string.downappservice_xz)+appName)
		.setContentText(AppApplication.getApp().getString(R.string.downappservice_installin)).setSmallIcon(R.drawable.icon)
		.setWhen(System.currentTimeMillis());
		
		installIntent = new Intent();
		installIntent.setAction("com.teldero.app.fixapp");
		installIntent.addCategory(Intent.CATEGORY_DEFAULT);
		installIntent.putExtra("name", appName);
		Constants.defaultSelection = -1;
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, installIntent,
				PendingIntent.FLAG_ONE_SHOT);
		notificationBuilder.setContentIntent(pendingIntent);
		notificationManager.notify(1100, notificationBuilder.build());
	}
	
	private static boolean isInsideDir(String baseDir, String path) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String file = new File(path).getCanonicalPath();
			// Appending the separator keeps a sibling such as /data/apps2 from matching the base
			// /data/apps. The length check rejects the base itself, for example an empty name.
			// Canonical paths resolve "..", so "../x.apk" fails.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return file.startsWith(prefix) && file.length() > prefix.length();
		} catch (IOException e) {
			return false;
		}
	}

	/** 结束下载 */
	final void finishDownload(boolean success) {
		if(!success){
			Constants.defaultSelection = 1;
		}
		stopSelf();
	}
}
