/*
 * Keeps the signed-in user's profile in one private SharedPreferences file, opened lazily and
 * cached in a static field. getUserInfo and saveUserInfo map each profile field to a key of the
 * same name, keep the password encrypted, and join the sign-in dates with hyphens. The getSharePf
 * and saveSharePf overloads read and write single keys, and getIsFirstByPamars tracks once-a-day
 * events by day of month.
 */
package com.teldero.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.micaihu.AppApplication;
import com.teldero.bean.MyTask;
import com.teldero.bean.UserInfo;
import com.teldero.config.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class UserInfoStore {

	private static SharedPreferences sharedPreferences;

	/**
	 * Returns null when no id is stored. Otherwise every field gets its stored value or a default,
	 * a password that fails to decrypt becomes empty, and MyTask is a fresh object rather than
	 * restored data.
	 */
	public static UserInfo getUserInfo(SharedPreferences sharedPreferences) {
		UserInfo userInfo = new UserInfo();
		String id = sharedPreferences.getString("id", "");
		if (id == null || id.equals("")) {
			userInfo = null;
		} else {
			userInfo.setId(id);
			String password = sharedPreferences.getString("password", "");
			if (password.equals("")) {
				userInfo.setPassword("");
			} else {
				try {
					password = StringUtils.decrypt(password.getBytes(), "CHANGEME");
				} catch (Exception e) {
					password = "";
				}
				userInfo.setPassword(password);
			}
			userInfo.setMilitaryRank(sharedPreferences.getString("militaryRank", ""));
			userInfo.setMilitaryExploit(sharedPreferences.getString("militaryExploit", ""));
			userInfo.setIntegral(sharedPreferences.getString("integral", ""));
			userInfo.setUserImg(sharedPreferences.getString("userImg", ""));
			userInfo.setFans(sharedPreferences.getString("fans", ""));
			userInfo.setUserName(sharedPreferences.getString("userName", ""));
			userInfo.setNickname(sharedPreferences.getString("nickname", ""));
			userInfo.setOriginal(sharedPreferences.getString("original", ""));
			userInfo.setGlamour(sharedPreferences.getString("glamour", ""));
			userInfo.setRespectability(sharedPreferences.getString("respectability", ""));
			userInfo.setGold(sharedPreferences.getString("gold", ""));
			userInfo.setContribution(sharedPreferences.getString("contribution", ""));
			userInfo.setKeepDays(sharedPreferences.getString("keepDays", ""));
			userInfo.setSignIn(sharedPreferences.getString("signIn", ""));
			userInfo.setAvatar(sharedPreferences.getString("avatar", ""));
			userInfo.setType(sharedPreferences.getInt("type", 0));
			userInfo.setOpenId(sharedPreferences.getString("openId", ""));
			userInfo.setPhone(sharedPreferences.getString("phone", ""));
			userInfo.setLevel(sharedPreferences.getString("level", ""));
			userInfo.setMilitary_time(sharedPreferences.getString("military_time", ""));
			userInfo.setOld_uid(sharedPreferences.getString("old_uid", "0"));
			userInfo.setDayCredit(sharedPreferences.getString("dayCredit", "0"));
			userInfo.setDayPay(sharedPreferences.getString("dayPay", "0"));
			// "3-15-" splits to [3, 15] because split drops trailing empty strings; an empty
			// string yields one blank piece, which the check skips.
			String dateString = sharedPreferences.getString("signDate", "");
			String[] dateMiddle = dateString.split("-");
			List<String> date = new ArrayList<String>();
			if (dateMiddle != null) {
				for (int i = 0; i < dateMiddle.length; i++) {
					if (dateMiddle[i] != null && !dateMiddle[i].equals(""))
						date.add(dateMiddle[i]);
				}
			}
			userInfo.setSignDate(date);
			userInfo.setMyTask(new MyTask());
		}
		return userInfo;
	}

	/**
	 * With encode null or empty, the stored password is kept and its decrypted form is copied into
	 * userInfo. Otherwise encode is the plain password: it is set on userInfo and stored
	 * encrypted. Either way the user becomes the application's logged-in user, and type is written
	 * only when isSaveConfig is true.
	 */
	public static void saveUserInfo(SharedPreferences sharedPreferences, UserInfo userInfo, String encode, boolean isSaveConfig) {
		if (userInfo == null)
			return;
		SharedPreferences.Editor editor = sharedPreferences.edit();
		String password = "";
		if (encode == null || encode.equals("")) {
			password = sharedPreferences.getString("password", "");
			if (password.equals("")) {
				userInfo.setPassword("");
			} else {
				try {
					password = StringUtils.decrypt(password.getBytes(), "CHANGEME");
				} catch (Exception e) {
					password = "";
				}
				userInfo.setPassword(password);
			}
		} else {
			userInfo.setPassword(encode);
			password = StringUtils.desCrypto(encode.getBytes(), "CHANGEME");
			editor.putString("password", password);
		}
		AppApplication.getApp().setLogin(true);
		AppApplication.getApp().setUserInfo(userInfo);
		editor.putString("id", userInfo.getId());
		editor.putString("militaryRank", userInfo.getMilitaryRank());
		editor.putString("militaryExploit", userInfo.getMilitaryExploit());
		editor.putString("integral", userInfo.getIntegral());
		editor.putString("userImg", userInfo.getUserImg());
		editor.putString("fans", userInfo.getFans());
		editor.putString("userName", userInfo.getUserName());
		editor.putString("nickname", userInfo.getNickname());
		editor.putString("original", userInfo.getOriginal());
		editor.putString("glamour", userInfo.getGlamour());
		editor.putString("respectability", userInfo.getRespectability());
		editor.putString("gold", userInfo.getGold());
		editor.putString("contribution", userInfo.getContribution());
		editor.putString("keepDays", userInfo.getKeepDays());
		editor.putString("signIn", userInfo.getSignIn());
		editor.putString("avatar", userInfo.getAvatar());
		if (isSaveConfig)
			editor.putInt("type", userInfo.getType());
		editor.putString("openId", userInfo.getOpenId());
		editor.putString("phone", userInfo.getPhone());
		editor.putString("level", userInfo.getLevel());
		editor.putString("military_time", userInfo.getMilitary_time());
		editor.putString("old_uid", userInfo.getOld_uid());
		editor.putString("dayCredit", userInfo.getDayCredit());
		editor.putString("dayPay", userInfo.getDayPay());
		// Each date is followed by a hyphen, so [3, 15] becomes "3-15-", the form getUserInfo
		// splits.
		Object[] array = userInfo.getSignDate().toArray();
		String date = "";
		for (int i = 0; i < array.length; i++) {
			date += array[i] + "-";
		}
		editor.putString("signDate", date);
		editor.commit();
	}

	/**
	 * Returns true when the day of month stored under parama differs from today's; with isSave it
	 * also records today, so later calls that day return false. If today is "07" and nothing is
	 * stored, the default is 6, so the first call is true. Only the day is compared, so the 5th of
	 * one month matches the 5th of the next. A non-numeric day leaves the result true.
	 */
	public static boolean getIsFirstByPamars(SharedPreferences sharedPreferences, String parama, boolean isSave) {
		boolean isFirst = true;
		String day = TimeUtils.getCurrentTime("dd");
		try {
			int dayDate = Integer.valueOf(day);
			int preDay = sharedPreferences.getInt(parama, dayDate - 1);
			if (dayDate != preDay) {
				if (isSave) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putInt(parama, dayDate);
					editor.commit();
				}
			} else {
				isFirst = false;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return isFirst;
	}

	/**
	 * Opens the useInfo file once and reuses the cached instance afterwards.
	 */
	public static SharedPreferences getSharePf() {
		if (sharedPreferences == null) {
			sharedPreferences = AppApplication.getApp().getSharedPreferences("useInfo", Context.MODE_PRIVATE);
		}
		return sharedPreferences;
	}

	public static String getSharePf(String key, String defaultString) {
		return getSharePf().getString(key, defaultString);
	}

	public static int getSharePf(String key, int defaultpInt) {
		return getSharePf().getInt(key, defaultpInt);
	}

	public static boolean getSharePf(String key, boolean defaultpInt) {
		return getSharePf().getBoolean(key, defaultpInt);
	}

	/**
	 * Each single-key write commits synchronously before returning.
	 */
	public static void saveSharePf(String key, String values) {
		SharedPreferences.Editor editor = getSharePf().edit();
		editor.putString(key, values);
		editor.commit();
	}

	public static void saveSharePf(String key, int values) {
		SharedPreferences.Editor editor = getSharePf().edit();
		editor.putInt(key, values);
		editor.commit();
	}

	public static void saveSharePf(String key, boolean values) {
		SharedPreferences.Editor editor = getSharePf().edit();
		editor.putBoolean(key, values);
		editor.commit();
	}
}
