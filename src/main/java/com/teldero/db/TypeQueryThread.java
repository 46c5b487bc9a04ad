/*
 * Worker for DbManager.queryData_news_laud: it runs the query on the executor thread and reads the
 * type column of the first row only. It posts code 2 with that string when a row exists, and code
 * 1 otherwise: with no object for an empty result, or with the exception when the query fails.
 * Callers therefore see an empty result through onFail.
 */
package com.teldero.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

class TypeQueryThread extends Thread {
    final DbManager manager;
    final Context context;
    final String sql;

    TypeQueryThread(DbManager manager, Context context, String sql) {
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
            cursor = db.rawQuery(sql, null);
            Message msg = Message.obtain();
            // This default stays when the loop body never runs, i.e. no rows came back; msg.obj
            // then stays null.
            msg.what = 1;
            // The loop acts as an if: break leaves after the first row, so later rows are ignored;
            // rows "a" then "b" yield "a".
            while (null != cursor && cursor.moveToNext()) {
                String string = cursor.getString(cursor.getColumnIndex("type"));
                msg.what = 2;
                msg.obj = string;
                break;
            }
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
