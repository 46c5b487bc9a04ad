/*
 * Worker for DbManager.queryData: on the executor thread it opens the shared helper's database,
 * runs the query, turns every row into a SaveBean through parserCursor, and posts the list as code
 * 0, or the caught exception as code 1, to the manager's handler. Cursor and database are closed
 * in finally, each close guarded on its own so a failure in one does not skip the other.
 */
package com.teldero.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.teldero.bean.SaveBean;

import java.util.ArrayList;
import java.util.List;

class ListQueryThread extends Thread {
    final DbManager manager;
    final Context context;
    final String sql;

    ListQueryThread(DbManager manager, Context context, String sql) {
        super();
        this.manager = manager;
        this.context = context;
        this.sql = sql;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            if (DbManager.dbHelper == null)
                DbManager.dbHelper = new DbHelper(context);
            db = DbManager.dbHelper.getReadableDatabase();
            // Replaced by parserCursor's result; a query with no rows still posts code 0, carrying
            // an empty list.
            List<SaveBean> list = new ArrayList();
            cursor = db.rawQuery(sql, null);
            list = manager.parserCursor(cursor);
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = list;
            manager.handler.sendMessage(msg);
        } catch (Exception e) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = e;
            manager.handler.sendMessage(msg);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
