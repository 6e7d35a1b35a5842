/*
 * Lazily created single SQLite helper over one table of download tasks, one row per video id and
 * bitrate. The adapter inserts, updates progress and deletes through it, and the list screens
 * rebuild task objects with getAll. Each write gets the writable database and runs a parameterized
 * statement.
 */
package com.easefun.polyvsdk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easefun.polyvsdk.bean.PolyvDownloadInfo;

import java.util.LinkedList;

/**
 * 视频下载任务表：每个视频和码率一行，记录下载进度
 */
public class PolyvDownloadSQLiteHelper extends SQLiteOpenHelper {

    private static final String DATABASENAME = "downloadvideo.db";
    private static final int VERSION = 1;
    /**
     * volatile, so the double-checked creation in getInstance hands other threads a fully built
     * helper.
     */
    private static volatile PolyvDownloadSQLiteHelper sqLiteHelper;

    private PolyvDownloadSQLiteHelper(Context context) {
        super(context, DATABASENAME, null, VERSION);
    }

    public static PolyvDownloadSQLiteHelper getInstance(Context context) {
        if (sqLiteHelper == null) {
            synchronized (PolyvDownloadSQLiteHelper.class) {
                if (sqLiteHelper == null) {
                    // Uses the application context, so the singleton does not keep the first
                    // caller's activity.
                    sqLiteHelper = new PolyvDownloadSQLiteHelper(context.getApplicationContext());
                }
            }
        }
        return sqLiteHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because (vid, bitrate) is the primary key, a second insert of the same pair makes
        // execSQL throw. percent and total start at 0, so a new row reads as not started.
        db.execSQL("create table if not exists downloadlist (vid varchar(20), title varchar(100), duration varchar(20),"
                + " filesize int, bitrate int, percent int default 0, total int default 0, primary key (vid, bitrate))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops every recorded task and recreates an empty table.
        db.execSQL("drop table if exists downloadlist");
        onCreate(db);
    }

    public void insert(PolyvDownloadInfo info) {
        // percent and total are left at their default of 0.
        getWritableDatabase().execSQL("insert into downloadlist(vid,title,duration,filesize,bitrate) values(?,?,?,?,?)",
                new Object[]{info.getVid(), info.getTitle(), info.getDuration(), info.getFilesize(), info.getBitrate()});
    }

    public void delete(PolyvDownloadInfo info) {
        getWritableDatabase().execSQL("delete from downloadlist where vid=? and bitrate=?",
                new Object[]{info.getVid(), info.getBitrate()});
    }

    /**
     * 更新已下载字节数和总字节数
     */
    public void update(PolyvDownloadInfo info, long percent, long total) {
        // Only vid and bitrate are read from info; the arguments are written, and the object's own
        // percent and total are ignored.
        getWritableDatabase().execSQL("update downloadlist set percent=?,total=? where vid=? and bitrate=?",
                new Object[]{percent, total, info.getVid(), info.getBitrate()});
    }

    public void updatefilesize(PolyvDownloadInfo info, long filesize, String duration) {
        getWritableDatabase().execSQL("update downloadlist set filesize=?,duration=? where vid=? and bitrate=?",
                new Object[]{filesize, duration, info.getVid(), info.getBitrate()});
    }

    /**
     * 该视频和码率是否已加入下载
     */
    public boolean isAdd(PolyvDownloadInfo info) {
        // The bitrate is bound as a string because rawQuery takes string arguments; the integer
        // column's affinity still makes it match the stored number.
        Cursor cursor = getReadableDatabase().rawQuery("select vid from downloadlist where vid=? and bitrate=?",
                new String[]{info.getVid(), String.valueOf(info.getBitrate())});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public LinkedList<PolyvDownloadInfo> getAll() {
        LinkedList<PolyvDownloadInfo> infos = new LinkedList<>();
        // This column order fixes the indexes read below: 0 vid, 1 duration, 2 filesize, 3
        // bitrate, 4 title, 5 percent, 6 total.
        Cursor cursor = getReadableDatabase().rawQuery("select vid,duration,filesize,bitrate,title,percent,total from downloadlist", null);
        try {
            while (cursor.moveToNext()) {
                PolyvDownloadInfo info = new PolyvDownloadInfo(cursor.getString(0), cursor.getString(1),
                        cursor.getLong(2), cursor.getInt(3), cursor.getString(4));
                info.setPercent(cursor.getLong(5));
                info.setTotal(cursor.getLong(6));
                infos.add(info);
            }
        } finally {
            cursor.close();
        }
        return infos;
    }
}
