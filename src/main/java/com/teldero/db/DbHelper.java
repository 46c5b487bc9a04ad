/*
 * Defines and creates the app's local SQLite database: one wide table of saved items whose columns
 * are all varchar(10), plus six small tables that hold little more than an id. onCreate builds
 * every table with "if not exists" and then adds four columns to the save table when hasColumn
 * finds them absent, so it can run against a file that already exists. onUpgrade just reruns
 * onCreate, so a version change only adds tables or columns and drops nothing. hasColumn answers
 * by searching the stored CREATE text in sqlite_master rather than the table's column list.
 */
package com.teldero.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    /**
     * Names are public static and non-final; other classes read them to build SQL text, so
     * changing a value here changes the table those statements target.
     */
    public static String dbName = "data_db";
    public static String saveTable = "save";
    public static String newsLaudTable = "news_laud";
    public static String forumLaudTable = "forum_laud";
    public static String newsCommentLaudTable = "news_comment_laud";
    public static String forumCommentLaudTable = "forum_comment_laud";
    public static String seeTable = "see";
    public static String reportTable = "report";
    /**
     * Handed to SQLiteOpenHelper; raising it makes the framework call onUpgrade the next time an
     * older database file is opened.
     */
    public static int dbVersion = 5;

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    /**
     * Constructor used by DbManager and the worker threads: fixed database name and version,
     * default cursor factory.
     */
    public DbHelper(Context context) {
        super(context, dbName, null, dbVersion);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String value = "create table if not exists " + saveTable + "(_id integer primary key,newsCategory varchar(10),"
                + "mark varchar(10),commentNum varchar(10),newsCategoryId varchar(10),title varchar(10),"
                + "source varchar(10),source_url varchar(10),"
                + "timeAgo varchar(10),summary varchar(10),newsAbstract varchar(10),comment varchar(10),local varchar(10),"
                + "picListString " + "varchar(10),picOne varchar(10),picTwo varchar(10),picThr varchar(10),isLarge "
                + "varchar(10),collectStatus varchar(10),likeStatus varchar(10),interestedStatus varchar(10),"
                + "imgurl1 varchar(10),imgurl2 varchar(10),imgurl3 varchar(10),imgSum varchar(10),type varchar(10),"
                + "tid varchar(10),replies varchar(10),author varchar(10),allType varchar(10),imageType "
                + "varchar(10),author_icon varchar(10),author_rank varchar(10),forum_class varchar(10));";
        // When the save table already exists this statement does nothing, which is why the column
        // checks below are still needed.
        db.execSQL(value);
        // add columns missing from older databases
        if (!hasColumn(db, saveTable, "imageType")) {
            // A column added this way has no default, so rows saved before it existed read null
            // for it.
            db.execSQL("ALTER TABLE " + saveTable + " ADD imageType VARCHAR(10);");
        }
        if (!hasColumn(db, saveTable, "author_icon")) {
            db.execSQL("ALTER TABLE " + saveTable + " ADD author_icon VARCHAR(10);");
        }
        if (!hasColumn(db, saveTable, "author_rank")) {
            db.execSQL("ALTER TABLE " + saveTable + " ADD author_rank VARCHAR(10);");
        }
        if (!hasColumn(db, saveTable, "forum_class")) {
            db.execSQL("ALTER TABLE " + saveTable + " ADD forum_class VARCHAR(10);");
        }
        // These tables keep only an _id key (the two laud tables also a type column); callers test
        // whether a row with a given id exists.
        db.execSQL("create table if not exists " + newsLaudTable + "(_id integer primary key,type varchar(10))");
        db.execSQL("create table if not exists " + forumLaudTable + "(_id integer primary key,type varchar(10))");
        db.execSQL("create table if not exists " + newsCommentLaudTable + "(_id integer primary key)");
        db.execSQL("create table if not exists " + forumCommentLaudTable + "(_id integer primary key)");
        db.execSQL("create table if not exists " + seeTable + "(_id integer primary key)");
        db.execSQL("create table if not exists " + reportTable + "(_id integer primary key)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Because onCreate only creates what is absent, rerunning it is the whole migration: an
        // upgrade from any older version adds missing tables and missing save columns and keeps
        // existing rows.
        onCreate(db);
    }
    /**
     * True when sqlite_master has an entry named tableName whose CREATE text contains columnName
     * anywhere, e.g. "imageType" inside "imageType varchar(10)". Any query error returns false, so
     * the caller then runs the ALTER. The cursor is closed in finally on both paths.
     */
    private boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[]{tableName, "%" + columnName + "%"});
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
