/*
 * Carries one MallDetailShow record as text fields for content, rule, notice, state, time and
 * title, with count, integral, money, pay and price also kept as Strings, plus an image list and a
 * name_list. Everything is only stored and returned; nothing is parsed or validated here, so
 * callers must convert and check the text themselves. It is Serializable, with the two lists
 * written only if the stored List instances are serializable.
 */
package com.teldero.bean;

import java.io.Serializable;
import java.util.List;

public class MallDetailShow implements Serializable {

	private String content;
	private String count;
	private String id;
	private List<String> image;
	private String integral;
	private String money;
	private List<String> name_list;
	private String notice;
	private String pay;
	/**
	 * Text, not a number type, so comparing prices as Strings orders them by characters rather
	 * than value; for example "9" sorts after "10".
	 */
	private String price;
	private String rule;
	private String state;
	private String time;
	private String title;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<String> getImage() {
		return image;
	}

	public void setImage(List<String> image) {
		this.image = image;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public List<String> getName_list() {
		return name_list;
	}

	public void setName_list(List<String> name_list) {
		this.name_list = name_list;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getPay() {
		return pay;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
