/*
 * Stores and reads channel rows in a SQLite table whose name the caller passes to every method.
 * All access goes through one ChannelDbHelper created per DAO. addCache inserts one item's id,
 * name, orderId and selected values, and clearFeedTable deletes all rows. listCache returns the
 * matching rows sorted by orderId, each as a map from column name to value.
 */
package com.teldero.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teldero.bean.ChannelItem;
import com.teldero.db.ChannelDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 频道表的读写
 */
public class ChannelDao {

	private ChannelDbHelper helper;

	public ChannelDao(Context context) {
		helper = new ChannelDbHelper(context);
	}

	public boolean addCache(ChannelItem item, String table) {
		ContentValues values = new ContentValues();
		values.put("id", item.getId());
		values.put("name", item.getName());
		values.put("orderId", item.getOrderId());
		values.put("selected", item.getSelected());
		SQLiteDatabase db = helper.getWritableDatabase();
		// SQLiteDatabase.insert returns -1 on error, which becomes false here.
		return db.insert(table, null, values) != -1;
	}

	public void clearFeedTable(String table) {
		helper.getWritableDatabase().delete(table, null, null);
	}

	public List<Map<String, String>> listCache(String selection, String[] selectionArgs, String table) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// Ordering by orderId keeps channels in their saved order. A null selection returns every
		// row.
		Cursor cursor = db.query(table, null, selection, selectionArgs, null, null, "orderId");
		while (cursor.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				String value = cursor.getString(i);
				// SQL NULL values become empty strings, so no map value is ever null.
				map.put(cursor.getColumnName(i), value == null ? "" : value);
			}
			list.add(map);
		}
		cursor.close();
		return list;
	}
}
