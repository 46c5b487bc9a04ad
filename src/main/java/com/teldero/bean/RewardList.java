/*
 * Holds reward messages and a list of ShareGridList items. Both getters create a default list on
 * first read and keep it, so they never return null, even after a setter was given null.
 */
package com.teldero.bean;

import java.util.ArrayList;
import java.util.List;

public class RewardList {
	private List<String>			reward_msg;

	private List<ShareGridList>		list;

	public List<String> getReward_msg() {
		// When no list was set, five identical default messages are created once and kept, so
		// later reads and changes share that same list.
		if (reward_msg == null) {
			reward_msg = new ArrayList<String>();
			reward_msg.add("愿意为您做牛做马");
			reward_msg.add("愿意为您做牛做马");
			reward_msg.add("愿意为您做牛做马");
			reward_msg.add("愿意为您做牛做马");
			reward_msg.add("愿意为您做牛做马");
		}
		return reward_msg;
	}

	public void setReward_msg(List<String> reward_msg) {
		this.reward_msg = reward_msg;
	}

	public List<ShareGridList> getList() {
		if (list == null) {
			list = new ArrayList<ShareGridList>();
		}
		return list;
	}

	public void setList(List<ShareGridList> list) {
		this.list = list;
	}

}
