/*
 * Holds gold_count as a String and integral as an int, each behind a getter and setter.
 */
package com.teldero.bean;

public class Exchange {

	private String gold_count;
	private int integral;

	public String getGold_count() {
		return gold_count;
	}

	public void setGold_count(String gold_count) {
		this.gold_count = gold_count;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}
}
