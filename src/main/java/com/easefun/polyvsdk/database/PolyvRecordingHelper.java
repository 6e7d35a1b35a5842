/*
 * Keeps one playback record per lesson id in the playrecord table of playrecord.db, mapping
 * PlayRecording fields to the columns id, ps, cs and vid. Callers share one helper from
 * getInstance. Because id is the primary key and a second insert for the same id fails, callers
 * use isAdd to choose between insert and updateRecord. getAll reads every stored record back into
 * a list.
 */
package com.easefun.polyvsdk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;

/**
 * 数据库帮助类. 存储播放记录- PlayRecording
 */
public class PolyvRecordingHelper extends SQLiteOpenHelper {
    private static final String DATABASENAME = "playrecord.db";
    private static final int VERSION = 6;

    /**
     * volatile makes the double-checked locking in getInstance see a fully constructed helper from
     * any thread.
     */
    private static volatile PolyvRecordingHelper sqLiteHelper;

    private PolyvRecordingHelper(Context context, String name,
                                 SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    public static PolyvRecordingHelper getInstance(Context context) {
        if (sqLiteHelper == null) {
            synchronized (PolyvRecordingHelper.class) {
                if (sqLiteHelper == null) {
                    // Stores the application context, so the singleton never holds on to an
                    // Activity. The first caller's context is the one kept.
                    sqLiteHelper = new PolyvRecordingHelper(context.getApplicationContext(), DATABASENAME, null, VERSION);
                }
            }
        }
        return sqLiteHelper;
    }


    /**
     * 查询数据库中所有的播放记录
     */
    public LinkedList<PlayRecording> getAll() {
        LinkedList<PlayRecording> list = new LinkedList<PlayRecording>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {
            // Exceptions are printed and swallowed, so a failure returns whatever records were
            // read before it.
            cursor = db.rawQuery("select id,ps,cs,vid from playrecord",
                    null);
            while (cursor.moveToNext()) {

                String id = cursor.getString(cursor.getColumnIndex("id"));
                int ps = cursor.getInt(cursor.getColumnIndex("ps"));
                int cs = cursor.getInt(cursor.getColumnIndex("cs"));
                String vid=cursor.getString(cursor.getColumnIndex("vid"));
                // The column id becomes lession_id, ps becomes parent_position and cs becomes
                // child_position, mirroring the order used by insert.
                PlayRecording infos = new PlayRecording(id,ps,cs,vid);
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
     * 往数据库里面添加播放记录
     */
    public void insert(PlayRecording infos) {
        SQLiteDatabase db = getWritableDatabase();
        // execSQL throws a constraint error if a record with this lesson id already exists.
        db.execSQL("insert into playrecord(id,ps,cs,vid) values(?,?,?,?)", new Object[]{
                infos.getLession_id(), infos.getParent_position(), infos.getChild_position(), infos.getVid()
        });
    }

    /**
     * Overwrites the positions and vid of the record with this id. An unknown id changes no row
     * and raises no error.
     */
    public void updateRecord(String id, int ps, int cs,String  vid) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("update playrecord set ps=?,cs=?,vid=? where id=?", new Object[]{
                ps, cs, vid,id});
    }

    /**
     * 返回指定id的播放记录是否存在
     */
    public boolean isAdd(String id) {
        boolean bo = false;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {
            // A null id becomes the string "null" through the concatenation, so it matches only a
            // record stored under that text.
            cursor = db.rawQuery("select id ,ps,cs,vid from playrecord where id=?", new String[]{
                    id + ""
            });

            // Because id is the primary key, the count is only ever 0 or 1.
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

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists playrecord(id varchar(20),ps int,cs int,vid varchar(100),primary key (id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards all playback records and leaves an empty table.
        db.execSQL("drop table if exists playrecord");
        onCreate(db);
    }

}
