/*
 * Holds one task summary: an error string, a score kept as a String and ten int fields such as
 * gold, level, login_score, reply, share and unFinishTask, each behind a getter and setter. It is
 * Serializable, and since every field is an int or a String, default serialization writes each
 * one.
 */
package com.teldero.bean;

import java.io.Serializable;

public class MyTask implements Serializable {

	private String error;
	private int gold;
	private int level;
	private int login_score;
	private int mobile_stat;
	private int reply;
	/**
	 * Unlike the int fields beside it, score is a String, so it reads as null, not 0, when never
	 * set.
	 */
	private String score;
	private int sendArticel;
	private int share;
	/**
	 * Defaults to 0 when never set, so 0 cannot tell an unset value from a real zero.
	 */
	private int unFinishTask;
	private int wx;
	private int yaoqing;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLogin_score() {
		return login_score;
	}

	public void setLogin_score(int login_score) {
		this.login_score = login_score;
	}

	public int getMobile_stat() {
		return mobile_stat;
	}

	public void setMobile_stat(int mobile_stat) {
		this.mobile_stat = mobile_stat;
	}

	public int getReply() {
		return reply;
	}

	public void setReply(int reply) {
		this.reply = reply;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public int getSendArticel() {
		return sendArticel;
	}

	public void setSendArticel(int sendArticel) {
		this.sendArticel = sendArticel;
	}

	public int getShare() {
		return share;
	}

	public void setShare(int share) {
		this.share = share;
	}

	public int getUnFinishTask() {
		return unFinishTask;
	}

	public void setUnFinishTask(int unFinishTask) {
		this.unFinishTask = unFinishTask;
	}

	public int getWx() {
		return wx;
	}

	public void setWx(int wx) {
		this.wx = wx;
	}

	public int getYaoqing() {
		return yaoqing;
	}

	public void setYaoqing(int yaoqing) {
		this.yaoqing = yaoqing;
	}
}
