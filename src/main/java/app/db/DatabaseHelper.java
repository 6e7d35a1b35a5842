/*
 * Open helper for the greenDAO schema that, on a version bump, adds tables for entities that have
 * none yet rather than dropping existing data.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torronex.dao.gen.DaoMaster;

import org.greenrobot.greendao.database.StandardDatabase;

public class DatabaseHelper extends DaoMaster.OpenHelper {
    public DatabaseHelper(Context context, String name) {
        super(context, name);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Passing true makes greenDAO create each table only if it doesn't exist yet, so tables
        // already present keep their old columns.
        super.onUpgrade(db, oldVersion, newVersion);
        // 只创建新的表，老的表不进行数据库升级
        DaoMaster.createAllTables(new StandardDatabase(db), true);
    }
}
