/*
 * Carries a result record: comment id, data text, an error code starting at "1", score and gold
 * status and counts, upgrade flag, level, and a military rank that can be derived from the level.
 * Apart from that derivation, every accessor reads or writes its field directly.
 */
package com.teldero.bean;

import com.teldero.config.Constants;

public class CommentResult {

	private String commentId;
	private String data;
	private String error = "1";
	private String loushu;
	/**
	 * Plain ints, so they read 0 until set.
	 */
	private int score_status;
	private int gold_status;
	private String is_upgrade;
	private String level;
	private String militaryRank;
	private String dayCredit;// 当日可获得的积分
	private String dayPay;// 当日消耗的积分
	private String score_count;
	private String gold_count;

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

	public int getGold_status() {
		return gold_status;
	}

	public void setGold_status(int gold_status) {
		this.gold_status = gold_status;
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

	public String getMilitaryRank() {
		// When no rank was set but level has text, the rank is looked up in
		// Constants.militaryRanks at index level minus one and cached. For example, level "3"
		// reads militaryRanks[2]. Non-numeric level text makes Integer.valueOf throw
		// NumberFormatException. If level is also null or empty, the unset rank is returned as it
		// is.
		if ("".equals(militaryRank) || militaryRank == null) {
			if (!"".equals(level) && level != null) {
				militaryRank = Constants.militaryRanks[Integer.valueOf(level) - 1];
			}
		}
		return militaryRank;
	}

	public void setMilitaryRank(String militaryRank) {
		this.militaryRank = militaryRank;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public int getScore_status() {
		return score_status;
	}

	public void setScore_status(int score_status) {
		this.score_status = score_status;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getLoushu() {
		return loushu;
	}

	public void setLoushu(String loushu) {
		this.loushu = loushu;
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

}
