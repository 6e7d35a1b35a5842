/*
 * greenDAO mapping for Login rows in the LOGIN table: an autoincrement integer _id key, plus
 * SESSION_ID, ACCOUNT and PASSWORD text columns. The entity's getSid, getAt and getAp feed those
 * three columns in that order. Reads fill them back through the matching setters or the
 * four-argument constructor. After an insert, the rowid that SQLite generates is written into the
 * entity as its id.
 */
package com.torronex.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torronex.db.entity.Login;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOGIN".
 */
public class LoginDao extends AbstractDao<Login, Long> {

    public static final String TABLENAME = "LOGIN";

    /**
     * Properties of entity Login.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Indices 0 to 3 are the cursor offsets used by readKey and readEntity; each bind slot is
         * the index plus one.
         */
        public final static Property ID = new Property(0, Long.class, "iD", true, "_id");
        public final static Property SessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
        public final static Property Password = new Property(3, String.class, "password", false, "PASSWORD");
    }

    public LoginDao(DaoConfig config) {
        super(config);
    }

    public LoginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, and AUTOINCREMENT keeps the
        // ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"SESSION_ID\" TEXT," +
                "\"ACCOUNT\" TEXT," +
                "\"PASSWORD\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Login entity) {
        stmt.clearBindings();
        Long iDValue = entity.getID();
        // A null id leaves slot 1 unbound, so SQLite assigns the next id on insert.
        if (iDValue != null) {
            stmt.bindLong(1, iDValue);
        }
        // Sid, At and Ap are the getters for SESSION_ID, ACCOUNT and PASSWORD; slots 2 to 4 must
        // stay in step with the column order in createTable.
        String sessionIdValue = entity.getSid();
        if (sessionIdValue != null) {
            stmt.bindString(2, sessionIdValue);
        }
        String accountValue = entity.getAt();
        if (accountValue != null) {
            stmt.bindString(3, accountValue);
        }
        String passwordValue = entity.getAp();
        if (passwordValue != null) {
            stmt.bindString(4, passwordValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Login entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Login readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the cursor columns: id, session id, account, password.
        return new Login(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, Login entity, int offset) {
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Login entity, long rowId) {
        // Copies the generated rowid into the entity so it can later be updated or deleted by key;
        // the first insert into an empty table gets 1.
        entity.setID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Login entity) {
        if (entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Login entity) {
        // A Login with a null id has no key, which is the state it is in before its first insert.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
