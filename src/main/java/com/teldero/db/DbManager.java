/*
 * Central access point for the local database: a lazily built singleton sharing one static
 * DbHelper with the worker thread classes. The synchronous methods (changeData, hasCommentLaud,
 * isClear, getSeeNews) open the database, run one statement or query on the calling thread, and
 * close it. The asynchronous ones store the caller's callback in a field, submit a worker to a
 * one-thread executor, and the worker posts a coded Message to ResultHandler, which calls the
 * stored callback. With one pool thread, submitted queries run one at a time in submission order;
 * the two parserCursor overloads turn their cursors into results.
 */
package com.teldero.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.app.micaihu.AppApplication;
import com.teldero.bean.SaveBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DbManager {
    /**
     * Static so the worker classes can reach it as DbManager.dbHelper; whichever method first
     * finds it null builds it from the Context it was given.
     */
    static DbHelper dbHelper;
    private static DbManager instance = null;
    /**
     * Workers are Thread subclasses, but here each is only submitted as a Runnable, so its run
     * method executes on this single pool thread.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Only one callback of each kind is held, set by the latest asynchronous call; ResultHandler
     * reads these fields when a result message arrives.
     */
    QueryCallback queryCallback;
    StateCallback stateCallback;
    /**
     * Handler's no-argument constructor binds to the Looper of the thread that runs this
     * initializer, i.e. the first caller of getInstance; callbacks are delivered on that thread.
     */
    Handler handler = new ResultHandler(this);

    private DbManager() {
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }
    /**
     * Runs one write statement and reports success; an SQLException is printed and yields false.
     * getReadableDatabase normally returns a writable database, which lets execSQL write here.
     */
    public boolean changeData(Context context, String sql) {
        boolean value = false;
        SQLiteDatabase db = null;
        try {
            if (dbHelper == null)
                dbHelper = new DbHelper(context);
            db = dbHelper.getReadableDatabase();
            db.execSQL(sql);
            value = true;
        } catch (SQLException e) {
            value = false;
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached after finally has already called close; it closes again only if the database
        // still reports itself open.
        if (db != null && db.isOpen())
            db.close();
        return value;
    }

    /**
     * True when tableName holds a row whose _id equals id; one row is enough. Any exception is
     * printed and gives false. Because id is an int, it enters the SQL as plain digits, e.g. 42
     * gives "where _id=42".
     */
    public boolean hasCommentLaud(Context context, int id, String tableName) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        boolean value = false;
        try {
            if (dbHelper == null)
                dbHelper = new DbHelper(context);
            db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery("select _id from " + tableName + " where _id=" + id, null);
            while (cursor.moveToNext()) {
                value = true;
            }
        } catch (Exception e) {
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
        return value;
    }

    // empties each laud/see/report table once it holds more than 100 rows
    public static void isClear() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            // Being static it receives no Context, so the helper is built from the application
            // object when needed.
            if (dbHelper == null) {
                dbHelper = new DbHelper(AppApplication.getApp());
            }
            db = dbHelper.getReadableDatabase();
            // Each table is counted on its own and wiped entirely, not trimmed: 101 rows means the
            // table is emptied, exactly 100 leaves it untouched.
            cursor = db.rawQuery("select count(*) from " + DbHelper.newsLaudTable, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 100) {
                db.execSQL("delete from " + DbHelper.newsLaudTable);
            }
            cursor = db.rawQuery("select count(*) from " + DbHelper.forumLaudTable, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 100) {
                db.execSQL("delete from " + DbHelper.forumLaudTable);
            }
            cursor = db.rawQuery("select count(*) from " + DbHelper.newsCommentLaudTable, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 100) {
                db.execSQL("delete from " + DbHelper.newsCommentLaudTable);
            }
            cursor = db.rawQuery("select count(*) from " + DbHelper.forumCommentLaudTable, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 100) {
                db.execSQL("delete from " + DbHelper.forumCommentLaudTable);
            }
            cursor = db.rawQuery("select count(*) from " + DbHelper.seeTable, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 100) {
                db.execSQL("delete from " + DbHelper.seeTable);
            }
            cursor = db.rawQuery("select count(*) from " + DbHelper.reportTable, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 100) {
                db.execSQL("delete from " + DbHelper.reportTable);
            }
        } catch (Exception e) {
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

    /**
     * Runs caller-supplied SQL and collects the _id column of every row as strings, so the query
     * must return a column named _id. There is no try block here, so a failing statement throws to
     * the caller.
     */
    public List<String> getSeeNews(String sql, Context context) {
        if (dbHelper == null)
            dbHelper = new DbHelper(context);
        List<String> list = new ArrayList();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("_id")));
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Asynchronous lookup of the type column of the first matching row; the result arrives as
     * onSuccess(String), or as onFail, with a null exception when no row matches.
     */
    public void queryData_news_laud(Context context, String sql, QueryCallback back) {
        queryCallback = back;
        executor.submit(new TypeQueryThread(this, context, sql));
    }

    /**
     * Asynchronous list query; rows come back as SaveBeans through onSuccess(List) or an exception
     * through onFail, both on the handler's thread.
     */
    public void queryData(Context context, String sql, QueryCallback back) {
        queryCallback = back;
        executor.submit(new ListQueryThread(this, context, sql));
    }

    /**
     * Asynchronous check whether the rows selected by sql include commentId in their _id column;
     * the boolean arrives through StateCallback.
     */
    public void getDataState(Context context, String sql, String commentId, StateCallback back) {
        stateCallback = back;
        executor.submit(new LaudStateThread(this, context, sql, commentId));
    }

    /**
     * Builds one SaveBean per remaining cursor row, reading every save-table column by name, so
     * the query should select all of them. Values are read as strings, so an integer _id of 42
     * becomes "42".
     */
    public List<SaveBean> parserCursor(Cursor cursor) {
        List<SaveBean> list = new ArrayList();
        while (cursor.moveToNext()) {
            SaveBean saveBean = new SaveBean();
            saveBean.setId(cursor.getString(cursor.getColumnIndex("_id")));
            saveBean.setNewsCategory(cursor.getString(cursor.getColumnIndex("newsCategory")));
            saveBean.setMark(cursor.getString(cursor.getColumnIndex("mark")));
            saveBean.setCommentNum(cursor.getString(cursor.getColumnIndex("commentNum")));
            saveBean.setNewsCategoryId(cursor.getString(cursor.getColumnIndex("newsCategoryId")));
            saveBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            saveBean.setSource(cursor.getString(cursor.getColumnIndex("source")));
            saveBean.setSource_url(cursor.getString(cursor.getColumnIndex("source_url")));
            saveBean.setTimeAgo(cursor.getString(cursor.getColumnIndex("timeAgo")));
            saveBean.setSummary(cursor.getString(cursor.getColumnIndex("summary")));
            saveBean.setNewsAbstract(cursor.getString(cursor.getColumnIndex("newsAbstract")));
            saveBean.setComment(cursor.getString(cursor.getColumnIndex("comment")));
            saveBean.setLocal(cursor.getString(cursor.getColumnIndex("local")));
            saveBean.setPicListString(cursor.getString(cursor.getColumnIndex("picListString")));
            saveBean.setPicOne(cursor.getString(cursor.getColumnIndex("picOne")));
            saveBean.setPicTwo(cursor.getString(cursor.getColumnIndex("picTwo")));
            saveBean.setPicThr(cursor.getString(cursor.getColumnIndex("picThr")));
            saveBean.setImgurl1(cursor.getString(cursor.getColumnIndex("imgurl1")));
            saveBean.setImgurl2(cursor.getString(cursor.getColumnIndex("imgurl2")));
            saveBean.setImgurl3(cursor.getString(cursor.getColumnIndex("imgurl3")));
            saveBean.setImgSum(cursor.getString(cursor.getColumnIndex("imgSum")));
            saveBean.setType(cursor.getString(cursor.getColumnIndex("type")));
            saveBean.setAllType(cursor.getString(cursor.getColumnIndex("allType")));

            saveBean.setTid(cursor.getString(cursor.getColumnIndex("tid")));
            saveBean.setReplies(cursor.getString(cursor.getColumnIndex("replies")));
            saveBean.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
            // The flags are stored as text: Boolean.parseBoolean makes "true" in any letter case
            // true, and null or any other text, such as "1", false.
            saveBean.setIsLarge(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isLarge"))));
            saveBean.setCollectStatus(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("collectStatus"))));
            saveBean.setLikeStatus(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("likeStatus"))));
            saveBean.setInterestedStatus(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("interestedStatus"))));
            saveBean.setAuthor_icon(cursor.getString(cursor.getColumnIndex("author_icon")));
            saveBean.setAuthor_rank(cursor.getString(cursor.getColumnIndex("author_rank")));
            saveBean.setImageType(cursor.getString(cursor.getColumnIndex("imageType")));
            saveBean.setForum_class(cursor.getString(cursor.getColumnIndex("forum_class")));
            list.add(saveBean);
        }
        return list;
    }

    /**
     * Scans rows until one's _id text equals commentId, then stops; ids are read as strings, so a
     * stored 42 matches "42" but not " 42".
     */
    public boolean parserCursor(Cursor cursor, String commentId) {
        boolean value = false;
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("_id"));
            if (id.equals(commentId)) {
                value = true;
                break;
            }
        }
        return value;
    }

    /**
     * Shared by the list query and the type query; which onSuccess runs depends on the message
     * code the worker posts.
     */
    public interface QueryCallback {

        public void onSuccess(List<SaveBean> list);

        public void onSuccess(String type);

        public void onFail(Exception ex);
    }

    /**
     * Used by getDataState; onSuccess carries whether commentId was among the returned ids.
     */
    public interface StateCallback {

        public void onSuccess(boolean result);

        public void onFail(Exception ex);
    }
}
