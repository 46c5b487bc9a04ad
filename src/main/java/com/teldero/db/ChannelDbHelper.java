/*
 * Opens the SQLite file database.db at schema version 1 and creates two tables, channel and
 * channel_second, which have the same columns; an upgrade runs the creation step again.
 */
package com.teldero.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChannelDbHelper extends SQLiteOpenHelper {
    private Context context;


    public ChannelDbHelper(Context context) {
        super(context, "database.db", null, 1);
        this.context = context;
    }


    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The _id column is the autoincrement row key. The separate id column holds its own value,
        // with orderId beside it.
        String channel = "create table if not exists channel(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER , name TEXT , orderId INTEGER , selected SELECTED" + ")";
        db.execSQL(channel);
        String channel_second = "create table if not exists channel_second(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER , name TEXT , orderId INTEGER , selected SELECTED" + ")";
        db.execSQL(channel_second);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Because both creates use "if not exists", an upgrade leaves existing tables and their
        // rows exactly as they are. It only adds a table that is missing.
        onCreate(db);
    }
}
