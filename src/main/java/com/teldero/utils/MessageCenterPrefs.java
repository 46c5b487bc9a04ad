/*
 * Stores three message-center tab flags (comment, zan and follower) as booleans in the app's
 * default SharedPreferences. Each flag has a getter that returns false when the flag is unset, and
 * a setter that commits synchronously, so a read right after a set sees the new value.
 */
package com.teldero.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MessageCenterPrefs {

	/**
	 * 每个tab下是否有数据
	 */
	private static final String PREFS_BOOL_MESSAGE_CENTER_COMMENT_RED_ICON_VISIBLE = "bool_message_center_comment_red_icon_visible";
	/**
	 * These key strings are the persisted identifiers. Renaming one leaves values saved under the
	 * old key unread, so the flag reads as false again.
	 */
	private static final String PREFS_BOOL_MESSAGE_CENTER_ZAN_RED_ICON_VISIBLE = "bool_message_center_zan_red_icon_visible";
	private static final String PREFS_BOOL_MESSAGE_CENTER_FOLLOWER_RED_ICON_VISIBLE = "bool_message_center_follower_red_icon_visible";

	public static boolean isMessageCenterCommentRedIconVisible(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).
				getBoolean(PREFS_BOOL_MESSAGE_CENTER_COMMENT_RED_ICON_VISIBLE, false);
	}

	/**
	 * Uses commit rather than apply, so the disk write finishes on the caller's thread before the
	 * method returns.
	 */
	public static void setMessageCenterCommentRedIconVisible(Context context, boolean isVisible) {
		SharedPreferences sharedPreferences = PreferenceManager.
				getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(PREFS_BOOL_MESSAGE_CENTER_COMMENT_RED_ICON_VISIBLE, isVisible);
		editor.commit();
	}

	public static boolean isMessageCenterZanRedIconVisible(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).
				getBoolean(PREFS_BOOL_MESSAGE_CENTER_ZAN_RED_ICON_VISIBLE, false);
	}

	public static void setMessageCenterZanRedIconVisible(Context context, boolean isVisible) {
		SharedPreferences sharedPreferences = PreferenceManager.
				getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(PREFS_BOOL_MESSAGE_CENTER_ZAN_RED_ICON_VISIBLE, isVisible);
		editor.commit();
	}

	public static boolean isMessageCenterFollowerRedIconVisible(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).
				getBoolean(PREFS_BOOL_MESSAGE_CENTER_FOLLOWER_RED_ICON_VISIBLE, false);
	}

	/**
	 * Each setter opens its own editor, so setting all three flags costs three separate commits.
	 */
	public static void setMessageCenterFollowerRedIconVisible(Context context, boolean isVisible) {
		SharedPreferences sharedPreferences = PreferenceManager.
				getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(PREFS_BOOL_MESSAGE_CENTER_FOLLOWER_RED_ICON_VISIBLE, isVisible);
		editor.commit();
	}

}
