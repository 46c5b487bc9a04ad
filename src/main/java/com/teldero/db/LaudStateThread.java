/*
 * Worker for DbManager.getDataState: on the executor thread it runs the given query, asks
 * parserCursor whether any returned _id equals commentId, and posts that boolean as code 3, or the
 * caught exception as code 4, to the manager's handler. The database is closed in finally once the
 * work ends.
 */
package com.teldero.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

class LaudStateThread extends Thread {
    final DbManager manager;
    final Context context;
    final String sql;
    final String commentId;

    LaudStateThread(DbManager manager, Context context, String sql,String commentId) {
        super();
        this.manager = manager;
        this.context = context;
        this.sql = sql;
        this.commentId=commentId;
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
            msg.what = 3;
            // Computed before the cursor closes, since parserCursor has to read the rows; true as
            // soon as one row's _id text equals commentId.
            msg.obj = manager.parserCursor(cursor, commentId);
            cursor.close();
            manager.handler.sendMessage(msg);
        } catch (Exception e) {
            Message msg = Message.obtain();
            msg.what = 4;
            msg.obj = e;
            manager.handler.sendMessage(msg);
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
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
