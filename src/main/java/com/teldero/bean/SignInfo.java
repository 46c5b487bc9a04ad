/*
 * Holds the result of a sign-in as strings: gold and score gained, level icon, message, streak
 * days, next-day score, upgrade flag, server time, daily credit and pay, and an error code. Two
 * getters replace empty values with fallbacks; the others return fields as stored, null included.
 */
package com.teldero.bean;

import android.text.TextUtils;

public class SignInfo {

	/** 获得的金币 **/
	private String	gold;
	/** 获得的积分 **/
	private String	score;
	/** 等级图标 **/
	private String	level;

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	private String	message;

	private String	keepDays;

	/**
	 * Starts as "1", not "0", which the parsers in this package treat as success, so a bean whose
	 * error was never set reads as a failure.
	 */
	private String	error	= "1";

	// nextDays_score 积分
	private String	nextDays_score;

	private String	gold_count;		// 获得的金币

	private String	score_count;	// 下次签到获得的积分

	// is_upgrade 金币是否改变 1 改变 0 不改变
	private String	is_upgrade;

	public String getGold_count() {
		return gold_count;
	}

	public void setGold_count(String gold_count) {
		this.gold_count = gold_count;
	}

	public String getScore_count() {
		return score_count;
	}

	public void setScore_count(String score_count) {
		this.score_count = score_count;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getNextDays_score() {
		return nextDays_score;
	}

	public void setNextDays_score(String nextDays_score) {
		this.nextDays_score = nextDays_score;
	}

	public String getKeepDays() {
		// Returns "0" when keepDays is null or empty, so the streak shown is never blank.
		return TextUtils.isEmpty(keepDays) ? "0" : keepDays;
	}

	public void setKeepDays(String keepDays) {
		this.keepDays = keepDays;
	}

	private String	nowTime;
	private String	dayCredit;

	private String	dayPay;

	public String getNowTime() {
		return nowTime;
	}

	public void setNowTime(String nowTime) {
		this.nowTime = nowTime;
	}

	public String getIs_upgrade() {
		return is_upgrade;
	}

	public void setIs_upgrade(String is_upgrade) {
		this.is_upgrade = is_upgrade;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * Returns def when message is null or empty; use getMessage() instead when the raw value is
	 * needed.
	 */
	public String getMessage(String def) {
		return !TextUtils.isEmpty(message) ? message : def;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDayCredit() {
		return dayCredit;
	}

	public void setDayCredit(String dayCredit) {
		this.dayCredit = dayCredit;
	}

	public String getDayPay() {
		return dayPay;
	}

	public void setDayPay(String dayPay) {
		this.dayPay = dayPay;
	}

	/**
	 * Returns the stored message unchanged, which can be null.
	 */
	public String getMessage() {
		return message;
	}

}
