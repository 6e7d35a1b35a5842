/*
 * Stores PolyvDownloadInfos rows in the downloadlists table of downloadlists.db, keyed by bitrate,
 * with methods to insert, delete, look up and update them. Callers share the single helper from
 * getInstance, and each method opens the writable database itself and runs one SQL statement. An
 * insert succeeds only when no row already holds the same bitrate, which isAdd checks. Duration
 * and filesize are filled in afterwards by update or updatefilesize.
 */
package com.easefun.polyvsdk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easefun.polyvsdk.bean.PolyvDownloadInfos;

import java.util.LinkedList;

/**
 * 数据库帮助类.  存储需要下载的视频信息- PolyvDownloadInfos
 * 以及查询数据库的函数.
 */
public class PolyvImageSQLiteHelper extends SQLiteOpenHelper {
    private static final String DATABASENAME = "downloadlists.db";
    private static final int VERSION = 6;

    /**
     * volatile makes the double-checked locking in getInstance see a fully constructed helper from
     * any thread.
     */
    private static volatile PolyvImageSQLiteHelper sqLiteHelper;

    private PolyvImageSQLiteHelper(Context context, String name,
                                   SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    public static PolyvImageSQLiteHelper getInstance(Context context) {
        if (sqLiteHelper == null) {
            synchronized (PolyvImageSQLiteHelper.class) {
                if (sqLiteHelper == null) {
                    // Stores the application context rather than the caller's, so the singleton
                    // never holds on to an Activity. The first caller's context is used, and later
                    // calls ignore theirs.
                    sqLiteHelper = new PolyvImageSQLiteHelper(context.getApplicationContext(), DATABASENAME, null, VERSION);
                }
            }
        }
        return sqLiteHelper;
    }

    /**
     * 删除指定的vid的下载任务
     */
    public void delete(String vid) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row with this vid, which can be several rows when the same vid was added
        // under different bitrates.
        db.execSQL("delete from downloadlists where vid=?", new Object[]{vid});
    }

    /**
     * 查询数据库中所有的视频信息
     */
    public LinkedList<PolyvDownloadInfos> getAll() {
        LinkedList<PolyvDownloadInfos> list = new LinkedList<PolyvDownloadInfos>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {
            // Any exception while reading is printed and swallowed, so a failure returns the rows
            // read so far, possibly an empty list.
            cursor = db.rawQuery("select vid,title,duration,filesize,bitrate,percent,total from downloadlists",
                   null);
            while (cursor.moveToNext()) {

                String vid = cursor.getString(cursor.getColumnIndex("vid"));
                String bitrate = cursor.getString(cursor.getColumnIndex("bitrate"));
                String duration = cursor.getString(cursor.getColumnIndex("duration"));
                long filesize = cursor.getLong(cursor.getColumnIndex("filesize"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                // Read as int and widened to long by setPercent. Rows that were never updated hold
                // the column default 0.
                int percent = cursor.getInt(cursor.getColumnIndex("percent"));
                // Unlike the other columns, this lookup uses getColumnIndexOrThrow, so a missing
                // total column throws and is caught below.
                byte[] total = cursor.getBlob(cursor.getColumnIndexOrThrow("total"));
                PolyvDownloadInfos infos = new PolyvDownloadInfos(vid, bitrate);
                infos.setTotal(total);
                infos.setFilesize(filesize);
                infos.setDuration(duration);
                infos.setTitle(title);
                infos.setPercent(percent);
                list.addLast(infos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 往数据库里面添加视频信息
     */
    public void insert(PolyvDownloadInfos infos) {
        SQLiteDatabase db = getWritableDatabase();
        // percent and duration are not written, so a new row starts at percent 0 and a null
        // duration. A bitrate already present makes execSQL throw a constraint error to the
        // caller.
        db.execSQL("insert into downloadlists(vid,title,total,filesize,bitrate) values(?,?,?,?,?)", new Object[]{
                infos.getVid(), infos.getTitle(), infos.getTotal(), infos.getFilesize(), infos.getBitrate()
        });
    }

    /**
     * 返回指定bitrate的视频是否已经添加过
     */
    public boolean isAdd(PolyvDownloadInfos infos) {
        boolean bo = false;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {
            // Filters on bitrate alone, and a null bitrate becomes the string "null" through the
            // concatenation. Because bitrate is the primary key, the count is only 0 or 1.
            cursor = db.rawQuery("select vid ,duration,filesize,bitrate from downloadlists where bitrate=?", new String[]{
                    infos.getBitrate() + ""
            });

            if (cursor.getCount() == 1) {
                bo = true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bo;
    }

    /**
     * 返回指定vid是否被下载
     */
    public boolean isDownLoad(String vid) {
        boolean bo = false;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select vid ,duration,filesize,bitrate from downloadlists where vid=?", new String[]{
                    vid + ""
            });

            // Uses >= 1 because vid is not unique, unlike the bitrate checked in isAdd.
            if (cursor.getCount() >= 1) {
                bo = true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bo;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // bitrate is the primary key, so two downloads with the same bitrate cannot both be
        // stored, even for different vids.
        db.execSQL("create table if not exists downloadlists(vid varchar(20),title varchar(100),duration varchar(20),filesize int,bitrate varchar(100),percent int default 0,total blob,primary key (bitrate))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops all saved download rows and recreates an empty table.
        db.execSQL("drop table if exists downloadlists");
        onCreate(db);
    }


    /**
     * 更新数据库中指定bitrate的视频的duration(总时长)
     */
    public void update(String bitrate, String duration) {
        SQLiteDatabase db = getWritableDatabase();
        // Matches on bitrate only, so at most one row changes, and an unknown bitrate changes
        // nothing.
        db.execSQL("update downloadlists set duration=? where bitrate=?", new Object[]{duration, bitrate});
    }

    /**
     * 更新指定vid及bitrate的视频的filesize和duration
     */
    public void updatefilesize(PolyvDownloadInfos infos, long filesize, String duration) {
        SQLiteDatabase db = getWritableDatabase();
        // Matches on both vid and bitrate, so nothing changes when the row stored under this
        // bitrate has a different vid.
        db.execSQL("update downloadlists set filesize=?,duration=? where vid=? and bitrate=?", new Object[]{filesize, duration, infos.getVid(), infos.getBitrate()});
    }


}
