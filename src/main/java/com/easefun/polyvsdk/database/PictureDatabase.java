/*
 * Creates the SQLite file picture.db with one Book table and seeds it on first creation with a row
 * holding the PNG bytes of the polyv_logo drawable. onCreate builds the table and then calls
 * initDataBase, which turns the drawable into bytes through getPicture. onUpgrade drops the table
 * and reruns onCreate, so a version change discards every row and reseeds the single logo row.
 */
package com.easefun.polyvsdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.BaseColumns;

import com.easefun.polyvsdk.R;

import java.io.ByteArrayOutputStream;

public class PictureDatabase extends SQLiteOpenHelper {
    public static final String CREATE_BOOK = "create table Book ("
            + "id integer primary key autoincrement, "
            + "author text, "
            + "price real, "
            + "page integer, "
            + "name text, "
            + "vid text)";
    private static final String DATABASE_NAME = "picture.db";
    private static final int DATABASE_Version = 1;
    private static final String TABLE_NAME = "Book";
    /**
     * Kept from construction because onCreate receives only the database and needs a context to
     * load the drawable resource.
     */
    private Context mContext;

    public PictureDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_Version);
        mContext = context;
    }

    private byte[] getPicture(Drawable mDrawable) {
        if (mDrawable == null) {
            return null;
        }

        // The cast requires a BitmapDrawable; any other Drawable subtype throws ClassCastException
        // here, while a null drawable returns null above.
        Bitmap mBitmap = ((BitmapDrawable) mDrawable).getBitmap();
        // drawable转换成bitmap
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // 实例化字节数组输出流
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        // 压缩位图图片 此处用来把位图图片压缩到字节数组输出流对象os里面

        return os.toByteArray();
        // 返回该输出流对应字节数组
    }

    private void initDataBase(SQLiteDatabase mDB, Context mContext) {
        Drawable da = mContext.getResources().getDrawable(R.drawable.polyv_logo);

        ContentValues cValues = new ContentValues();
        // The image bytes are stored in the author column, and the vid column gets the fixed value
        // 123.
        cValues.put("author", getPicture(da));
        // 将图片数据填充到数据库中
        cValues.put(PictureColumns.VID, "123");
        mDB.insert(TABLE_NAME, null, cValues);
    }

    @Override
    public void onCreate(SQLiteDatabase mDB) {
        // 新建book数据表
        mDB.execSQL(CREATE_BOOK);
        // Runs inside the same open call that created the table, so the seed row exists before
        // getWritableDatabase returns to the first caller.
        initDataBase(mDB, mContext);
    }

    @Override
    public void onUpgrade(SQLiteDatabase mDB, int arg0, int arg1) {
        // Ignores both version numbers, so any upgrade ends with a freshly seeded table.
        mDB.execSQL(" DROP TABLE IF EXISTS Book");
        onCreate(mDB);

    }

    public static class PictureColumns implements BaseColumns {
        public static final String PICTURE = "image";
        public static final String VID = "vid";
    }

}
