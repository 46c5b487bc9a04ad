/*
 * Keeps the user's channel selection in a local "channel" table through ChannelDao, marking rows
 * selected "1" for the user's channels and "0" for the rest. One shared instance comes from
 * getManage. getUserChannel must run before getOtherChannel, because it sets userExist when stored
 * user channels are found, and that flag decides what an empty result for other channels returns.
 */
package com.teldero.bean;

import android.database.SQLException;
import android.util.Log;

import com.teldero.dao.ChannelDao;
import com.teldero.db.ChannelDbHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelManage {
	public static ChannelManage channelManage;
	public static List<ChannelItem> defaultUserChannels;
	public static List<ChannelItem> defaultOtherChannels;
	static {
		defaultUserChannels = new ArrayList<ChannelItem>();
		defaultOtherChannels = new ArrayList<ChannelItem>();
		defaultUserChannels.add(new ChannelItem(1, "聚焦", 1, 1));
		defaultUserChannels.add(new ChannelItem(3, "军情", 2, 1));
		defaultUserChannels.add(new ChannelItem(4, "军史", 3, 1));
		defaultUserChannels.add(new ChannelItem(7, "图库", 4, 1));
		defaultUserChannels.add(new ChannelItem(8, "视频", 5, 1));

	}

	private boolean userExist = false;
	private ChannelDao channelDao;

	private ChannelManage(ChannelDbHelper paramDBHelper) throws SQLException {
		if (channelDao == null) {
			channelDao = new ChannelDao(paramDBHelper.getContext());
		}
	}

	public static ChannelManage getManage(ChannelDbHelper paramDBHelper)
			throws SQLException {
		// The helper is used only on the first call. Later calls return the existing instance and
		// ignore their argument.
		if (channelManage == null) {
			channelManage = new ChannelManage(paramDBHelper);
		}
		return channelManage;
	}

	/**
	 * 清除所有缓存所有频道数据
	 */
	public void deleteAllChannel() {
		channelDao.clearFeedTable("channel");
	}

	/**
	 * 获取本地用户频道列表
	 */
	public List<ChannelItem> getUserChannel() {
		List<ChannelItem> list = null;
		List<Map<String, String>> result = channelDao.listCache("selected= ?",
				new String[] { "1" }, "channel");
		// Each row's id, orderId and selected values go through Integer.valueOf, so a non-numeric
		// column value throws NumberFormatException.
		if (result != null && !result.isEmpty()) {
			userExist = true;
			int size = result.size();
			list = new ArrayList<ChannelItem>();
			for (int i = 0; i < size; i++) {
				ChannelItem item = new ChannelItem();
				item.setId(Integer.valueOf(result.get(i).get("id")));
				item.setName(result.get(i).get("name"));
				item.setOrderId(Integer.valueOf(result.get(i).get("orderId")));
				item.setSelected(Integer.valueOf(result.get(i).get("selected")));
				list.add(item);
			}
		} else {
			// 本地无频道列表，初始化
			initDefaultChannel();
			// The shared static list itself is returned, so a caller that changes it changes the
			// defaults for later calls.
			list = defaultUserChannels;
		}
		return list;
	}

	public List<ChannelItem> getOtherChannel() {
		List<ChannelItem> list = null;
		List<Map<String, String>> result = channelDao.listCache("selected= ?",
				new String[] { "0" }, "channel");
		list = new ArrayList<ChannelItem>();
		if (result != null && !result.isEmpty()) {
			int size = result.size();
			for (int i = 0; i < size; i++) {
				ChannelItem item = new ChannelItem();
				item.setId(Integer.valueOf(result.get(i).get("id")));
				item.setName(result.get(i).get("name"));
				item.setOrderId(Integer.valueOf(result.get(i).get("orderId")));
				item.setSelected(Integer.valueOf(result.get(i).get("selected")));
				list.add(item);
			}
		} else {
			// If user channels were found but no other rows exist, a fresh empty list is returned.
			// Otherwise the default other list is returned, which the static block leaves empty.
			if (userExist) {
				return list;
			}
			list = defaultOtherChannels;
		}
		return list;
	}

	/**
	 * 保存用户频道到数据库
	 */
	public void saveUserChannel(List<ChannelItem> userList) {
		int size = userList.size();
		for (int i = 0; i < size; i++) {
			ChannelItem channelItem = userList.get(i);
			// The list position overwrites each item's order. The five default user channels,
			// declared with orderIds 1 to 5, are therefore stored as 0 to 4, and the item objects
			// themselves are changed in place.
			channelItem.setOrderId(i);
			channelItem.setSelected(1);
			channelDao.addCache(channelItem, "channel");
		}
	}

	/**
	 * 保存其他频道到数据库
	 */
	public void saveOtherChannel(List<ChannelItem> otherList) {
		int size = otherList.size();
		for (int i = 0; i < size; i++) {
			ChannelItem channelItem = otherList.get(i);
			channelItem.setOrderId(i);
			channelItem.setSelected(0);
			channelDao.addCache(channelItem, "channel");
		}
	}

	private void initDefaultChannel() {
		Log.d("deleteAll", "deleteAll");
		deleteAllChannel();
		saveUserChannel(defaultUserChannels);
		saveOtherChannel(defaultOtherChannels);
	}

	public void updateServicesChannel(List<ChannelItem> itemList) {
		deleteAllChannel();
		// Items are stored with the orderId and selected values they already carry, unlike in the
		// two save methods.
		for (int i = 0; i < itemList.size(); i++) {
			ChannelItem item = itemList.get(i);
			channelDao.addCache(item, "channel");
		}

	}
}
