/*
 * Records that a download has ended by writing the stored value under the stored key and
 * committing. The same write runs on success and on failure, so the entry is present once the
 * request finishes either way.
 */
package com.teldero.utils;

import android.content.SharedPreferences;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

final class DownloadCallback extends RequestCallBack<File> {
	DownloadCallback(SharedPreferences prefs, String key, String name) {
		this.preferences = prefs;
		this.key = key;
		this.value = name;
	}

	/**
	 * Preference file, key and value, captured once and used by both outcome methods.
	 */
	final SharedPreferences preferences;
	final String key;
	final String value;

	@Override
	public void onSuccess(
			ResponseInfo<File> responseInfo) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
