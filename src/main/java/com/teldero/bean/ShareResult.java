/*
 * Holds the result of a share action as strings: current gold, gold and score gained, military
 * rank, level, an upgrade flag, an error code, a data text, score, and the daily credit and pay
 * values. Only getData(def) does more than read a field.
 */
package com.teldero.bean;

import android.text.TextUtils;

public class ShareResult {

	private String	gold;			// 当前金币

	private String	gold_count;		// 获得的金币

	private String	score_count;	// 获得的积分

	private String	militaryRank;

	public String getMilitaryRank() {
		return militaryRank;
	}

	public void setMilitaryRank(String militaryRank) {
		this.militaryRank = militaryRank;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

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

	private String	is_upgrade;

	private String	level;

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
	 * Starts as "1", not "0", which the parsers in this package treat as success, so a bean whose
	 * error was never set reads as a failure.
	 */
	private String	error	= "1";

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	private String	data;

	public String getData() {
		return data;
	}
	
	/**
	 * Returns def when data is null or empty, so callers get a display value without their own
	 * check.
	 */
	public String getData(String def){
	   return TextUtils.isEmpty(data) ? def :data;
	}

	public void setData(String data) {
		this.data = data;
	}

	private String	score;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
	
	
	private String	dayCredit;

	private String	dayPay;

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

}
