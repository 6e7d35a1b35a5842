/*
 * Keeps one static greenDAO DaoSession and one open helper that every entity DAO subclass shares,
 * and wraps the generated AbstractDao calls in methods that return false or null on failure.
 * initOpenHelper builds the DatabaseHelper, and ensureSession builds the session over the helper's
 * writable database. Each data-access method calls ensureSession, or ensureOpen, before it runs,
 * so a DAO works even if initDatabase was never called. closeDatabase drops both the helper and
 * the session, while release drops only the session. Subclasses pick the table through getDao.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.buildconfig.DebugFlags;
import com.torronex.common.base.aplication.BaseAplication;
import com.torronex.dao.gen.DaoMaster;
import com.torronex.dao.gen.DaoSession;
import app.util.Logger;

import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * greenDAO通用Dao基类，所有子类共享同一个DaoSession
 */

public abstract class BaseDao<M, K> implements Dao<M, K> {
    /// Database name
    public static String databaseName = "database.sqlite";

    /// Shared session, null when closed.
    protected static DaoSession daoSession;

    private static final String TAG = "a";

    /// Reference to the database driver
    private static DatabaseHelper openHelper;

    /**
     * openHelper为空时先关闭旧的会话，再用新的数据库名创建openHelper
     *
     * @param databaseName
     */
    private static DatabaseHelper initOpenHelper(@Nullable String databaseName) {
        // Only the first call after startup, or after closeDatabase, does any work. Later calls
        // return the existing helper and ignore the name passed in, so switching to another
        // database requires closeDatabase first.
        if (openHelper == null) {
            // With no helper yet, this only discards a leftover session, so no session outlives
            // the helper it was built on.
            closeDatabase();
            BaseDao.databaseName = databaseName;
            // Debug output, and greenDAO's logging of SQL and bound values, are switched off each
            // time a helper is created.
            DebugFlags.debugEnabled = false;
            QueryBuilder.LOG_SQL = false;
            QueryBuilder.LOG_VALUES = false;
            // The helper is built from the application context and no cursor factory, so it can
            // outlive any single screen.
            openHelper = new DatabaseHelper(BaseAplication.getInstance().getApplicationContext(), databaseName, null);
        }

        return openHelper;
    }

    /**
     * 初始化OpenHelper和DaoSession
     *
     * @param databaseName
     */
    public static void initDatabase(@NonNull String databaseName) {
        Logger.info("初始化openHelper");
        // The helper must be created with the given name before ensureSession runs. Otherwise
        // ensureSession would create it with whatever the static databaseName currently holds.
        initOpenHelper(databaseName);
        ensureSession();
    }

    /**
     * 释放OpenHelper并且把DaoSession置空
     */
    public static void closeDatabase() {
        // The helper is closed before the session is dropped. Clearing the identity scopes empties
        // greenDAO's in-memory entity caches, so a later session can't hand out stale objects.
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
        if (daoSession != null) {
            daoSession.clearAllIdentityScopes();
            daoSession = null;
        }
    }

    /**
     * 获取DaoSession
     * return DaoSession
     */
    public static DaoSession getSession() {
        if (daoSession == null) {
            // open() reuses the static databaseName, which is database.sqlite unless initDatabase
            // has set another name.
            open();
        }
        return daoSession;
    }

    /**
     * 获取可读数据库
     */
    private static SQLiteDatabase getReadableDb() {
        return openHelper.getReadableDatabase();
    }

    /**
     * 获取可写数据库
     */
    private static SQLiteDatabase getWritableDb() {
        return openHelper.getWritableDatabase();
    }

    public static void open() {
        initDatabase(databaseName);
    }

    /**
     * Behaves the same as ensureSession; the read methods call it by this name.
     */
    protected static void ensureOpen() throws SQLiteException {
        ensureSession();
    }

    /**
     * 确保openHelper与daoSession已初始化
     */
    protected static void ensureSession() throws SQLiteException {
        initOpenHelper(databaseName);
        // The session is opened on the writable database even for reads, so the first call can
        // create or upgrade the schema through DatabaseHelper. A SQLiteException from opening the
        // database reaches the caller.
        if (daoSession == null) {
            Logger.info("初始化daoSession");
            daoSession = new DaoMaster(getWritableDb()).newSession();
        }
    }


    protected abstract AbstractDao<M, K> getDao();


    @Override
    public boolean refresh(@NonNull M entity) {
        // A null entity gives false instead of an exception. Only SQLiteException is turned into
        // false; other runtime exceptions from greenDAO reach the caller.
        if (entity == null) {
            return false;
        }

        try {
            ensureSession();

            // greenDAO reloads this entity's fields in place from its row.
            getDao().refresh(entity);

            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    @Override
    public boolean ensureReady() {
        // Unlike the other methods, this catches every Exception, so any failure to open gives
        // false.
        try {
            ensureSession();
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * 查询单个Entity
     *
     * @param key
     * @return M
     */
    @Override
    public M load(@NonNull K key) {
        // Returns null both when no row has this key and when SQLite fails, so callers can't tell
        // the two cases apart.
        try {
            ensureOpen();
            return getDao().load(key);
        } catch (SQLiteException e) {
            return null;
        }
    }

    /**
     * 查询所有数据
     *
     * @return List
     */
    @Override
    public List<M> loadAll() {
        // There is no catch here: a SQLiteException from opening or querying reaches the caller,
        // unlike in load.
        ensureOpen();
        return getDao().loadAll();
    }

    /**
     * 根据原生SQL查询数据
     *
     * @param where
     * @param selectionArg
     * @return rawQuery executed with the raw query and SQL arguments (you should take
     * care yourself to replace them with '?' in the query).
     */
    @Override
    public List<M> queryRaw(String where, String... selectionArg) {
        // Also uncaught. Each '?' in where is bound to selectionArg in order.
        ensureOpen();
        return getDao().queryRaw(where, selectionArg);
    }

    /**
     * Builds a reusable Query instead of running it. The collection's values bind to the '?'
     * placeholders in iteration order.
     */
    public Query<M> queryRawCollection(String where, Collection<Object> selectionArgs) {
        ensureOpen();
        return getDao().queryRawCreateListArgs(where, selectionArgs);
    }

    public Query<M> queryRawArray(String where, Object... selectionArg) {
        ensureOpen();
        return getDao().queryRawCreate(where, selectionArg);
    }

    @Override
    public QueryBuilder<M> queryBuilder() {
        ensureOpen();
        return getDao().queryBuilder();
    }

    /**
     * 新增单个Entity到数据库中
     *
     * @param entity
     * @return Boolean
     */
    @Override
    public boolean insert(@NonNull M entity) {
        if (entity == null) {
            return false;
        }
        try {
            ensureSession();
            // A duplicate primary key makes insert throw a SQLiteException, which becomes false
            // here; insertOrReplace below overwrites the row instead.
            getDao().insert(entity);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 新增或者替换Entity到数据库中
     *
     * @param entity
     * @return Boolean
     */
    @Override
    public boolean insertOrReplace(@NonNull M entity) {
        if (entity == null) {
            return false;
        }
        try {
            ensureSession();
            getDao().insertOrReplace(entity);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 批量新增或者替换Entity到数据库中
     *
     * @param entities
     * @return Boolean
     */
    @Override
    public boolean insertOrReplaceList(@NonNull List<M> entities) {
        try {
            // A null or empty list returns false, the same result as a database failure. The check
            // sits inside the try, and a caught failure falls through to the final return false.
            if (entities == null || entities.size() == 0) {
                return false;
            }
            ensureSession();
            // The InTx variant writes the whole list in one transaction, so a failure leaves none
            // of the rows written.
            getDao().insertOrReplaceInTx(entities);
            return true;
        } catch (SQLiteException e) {
        }
        return false;
    }

    /**
     * 批量修改Entity到数据库中
     *
     * @param entities
     * @return Boolean
     */
    @Override
    public boolean updateAll(M... entities) {
        // Only a null array is rejected. An empty varargs call reaches updateInTx with nothing to
        // write and returns true, unlike updateList with an empty list.
        if (entities == null) {
            return false;
        }
        try {
            ensureSession();
            getDao().updateInTx(entities);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 在事务中执行runnable
     *
     * @param runnable
     */
    @Override
    public void runInTransaction(Runnable runnable) {
        // Uses the shared session directly, so the runnable can work with any DAO. Exceptions from
        // opening the database or from the runnable reach the caller.
        ensureSession();
        daoSession.runInTx(runnable);
    }

    /**
     * 删除单个Entity
     *
     * @param entity
     * @return Boolean
     */
    @Override
    public boolean delete(@NonNull M entity) {
        if (entity == null) {
            return false;
        }
        try {
            ensureSession();
            getDao().delete(entity);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 删除所有
     *
     * @return Boolean
     */
    @Override
    public boolean deleteAll() {
        try {
            ensureSession();
            getDao().deleteAll();
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 批量删除Entity
     *
     * @param entities
     * @return Boolean
     */
    @Override
    public boolean deleteList(List<M> entities) {
        try {
            if (entities == null || entities.size() == 0) {
                return false;
            }
            ensureSession();
            getDao().deleteInTx(entities);
            return true;
        } catch (SQLiteException e) {
        }
        return false;
    }


    /**
     * 更新数据库中的Entity
     *
     * @param entity
     * @return Boolean
     */
    @Override
    public boolean update(@NonNull M entity) {
        if (entity == null) {
            return false;
        }
        try {
            ensureSession();
            getDao().update(entity);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    @Override
    public boolean updateList(List<M> entities) {
        try {
            if (entities == null || entities.size() == 0) {
                return false;
            }
            ensureSession();
            getDao().updateInTx(entities);
            return true;
        } catch (SQLiteException e) {
        }
        return false;
    }


    /**
     * 批量新增Entity
     *
     * @param entities
     * @return Boolean
     */
    @Override
    public boolean insertList(@NonNull List<M> entities) {
        try {
            if (entities == null || entities.size() == 0) {
                return false;
            }
            ensureSession();
            getDao().insertInTx(entities);
            return true;
        } catch (SQLiteException e) {
        }
        return false;
    }

    /**
     * 根据主键删除单个entity
     *
     * @param key
     * @return Boolean
     */
    @Override
    public boolean deleteByKey(K key) {
        try {
            // A key whose toString() is empty returns false without touching the database. The key
            // itself must be non-null, because toString is called on it.
            if (TextUtils.isEmpty(key.toString())) {
                return false;
            }
            ensureSession();
            getDao().deleteByKey(key);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * 根据主键集合删除数据
     *
     * @param key
     * @return Boolean
     */
    @Override
    public boolean deleteByKeys(K... key) {
        try {
            // Unlike deleteByKey, there is no check for null or empty keys.
            ensureSession();
            getDao().deleteByKeyInTx(key);
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }


    /**
     * 清除并释放当前共享的DaoSession
     */
    @Override
    public void release() {
        // Drops only the session; the helper and its open database stay, and the next
        // ensureSession builds a fresh session over them. The session is static, so this affects
        // every DAO, not just this one.
        if (daoSession != null) {
            daoSession.clearAllIdentityScopes();
            daoSession = null;
        }
    }

}
