/*
 * Maps SearchItem entities to the SEARCH_ITEM table for greenDAO. The static Properties describe
 * the three columns, and createTable and dropTable manage the schema. The overrides move values
 * between entities, insert statements and cursor rows, all in one fixed column order: position 0
 * is _id, 1 is ITEM_ID and 2 is NAME. Statement parameters are one higher (1 to 3) because SQLite
 * binding is 1-based. The key is the SQLite row id, which is written back into the entity after
 * each insert.
 */
package com.torronex.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torronex.db.entity.SearchItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_ITEM".
 */
public class SearchItemDao extends AbstractDao<SearchItem, Long> {

    public static final String TABLENAME = "SEARCH_ITEM";

    /**
     * Properties of entity SearchItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this as the primary key, and its column is "_id", not ID.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Although this property is named itemId, this class reads and writes the ITEM_ID column
         * through getSid and setSid.
         */
        public final static Property ItemId = new Property(1, String.class, "itemId", false, "ITEM_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    public SearchItemDao(DaoConfig config) {
        super(config);
    }

    public SearchItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"ITEM_ID\" TEXT," +
                "\"NAME\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchItem entity) {
        // Clearing first matters because null fields are skipped below. An unbound parameter is
        // NULL in SQLite, whereas a value left on a reused statement by the previous entity would
        // be written instead.
        stmt.clearBindings();
        Long idValue = entity.getID();
        // A null id leaves _id unbound, so the INTEGER PRIMARY KEY AUTOINCREMENT column receives a
        // fresh row id on insert.
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        String itemIdValue = entity.getSid();
        if (itemIdValue != null) {
            stmt.bindString(2, itemIdValue);
        }
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(3, nameValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchItem entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row; with offset 3, the
        // key comes from column 3, the sid from 4 and the name from 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchItem readEntity(Cursor cursor, int offset) {
        return new SearchItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, SearchItem entity, int offset) {
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchItem entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the rowId SQLite returns is the key itself;
        // storing it lets later updates and deletes find this row.
        entity.setID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchItem entity) {
        if (entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchItem entity) {
        // Unlike getKey, this calls getID on entity without a null check, so a null entity raises
        // NullPointerException.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
