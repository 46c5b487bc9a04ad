/*
 * Background thread that deletes one row from the DbHelper.saveTable table by _id, passing the
 * built statement and the application context to DbManager.changeData.
 */
package com.teldero.adapter;

import android.database.DatabaseUtils;

import com.app.micaihu.AppApplication;
import com.teldero.db.DbHelper;
import com.teldero.db.DbManager;

class DeleteRecordThread extends Thread {
	final SaveListAdapter adapter;
	final String recordId;
	final DbManager dbHelper;

	DeleteRecordThread(SaveListAdapter adapter, String recordId, DbManager dbHelper) {
		this.adapter = adapter;
		this.recordId = recordId;
		this.dbHelper = dbHelper;
	}

	@Override
	public void run() {
		// quote the id so it cannot alter the statement
		String idLiteral = recordId == null ? "null" : DatabaseUtils.sqlEscapeString(recordId);
		String sql = "delete from " + DbHelper.saveTable + " where _id=" + idLiteral;
		dbHelper.changeData(AppApplication.getApp(), sql);
	}
}
