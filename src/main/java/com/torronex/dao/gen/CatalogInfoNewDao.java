/*
 * greenDAO data access for CatalogInfoNew rows in CATALOG_INFO_NEW, which has three text columns
 * ID, NAME and FID, with ID as the string primary key. bindValues copies the entity's getters into
 * statement slots 1 to 3 for inserts and updates. The readEntity methods copy cursor columns back
 * starting at the given offset. The key is always the entity's own id, not a generated row id.
 */
package com.torronex.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torronex.http.entity.catalog.CatalogInfoNew;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATALOG_INFO_NEW".
 */
public class CatalogInfoNewDao extends AbstractDao<CatalogInfoNew, String> {

    public static final String TABLENAME = "CATALOG_INFO_NEW";

    /**
     * Properties of entity CatalogInfoNew.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Indices 0 to 2 follow the column order in createTable; they are the cursor offsets used
         * below, and each statement slot is the index plus one.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Fid = new Property(2, String.class, "fid", false, "FID");
    }

    public CatalogInfoNewDao(DaoConfig config) {
        super(config);
    }

    public CatalogInfoNewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as is; with false, an existing table
        // makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATALOG_INFO_NEW\" (" +
                "\"ID\" TEXT PRIMARY KEY," +
                "\"NAME\" TEXT," +
                "\"FID\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATALOG_INFO_NEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CatalogInfoNew entity) {
        // Bindings are cleared first so a null field leaves its slot unbound, which SQLite stores
        // as NULL, rather than keeping a value from the previous entity bound to a reused
        // statement.
        stmt.clearBindings();
        String idValue = entity.getId();
        if (idValue != null) {
            stmt.bindString(1, idValue);
        }
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(2, nameValue);
        }
        String fidValue = entity.getFid();
        if (fidValue != null) {
            stmt.bindString(3, fidValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CatalogInfoNew entity) {
        // Wraps the platform statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; it is nonzero when the
        // row holds other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CatalogInfoNew readEntity(Cursor cursor, int offset) {
        CatalogInfoNew entity = new CatalogInfoNew();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CatalogInfoNew entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * The id is supplied by the entity rather than generated by SQLite, so the rowid returned by
     * insert is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(CatalogInfoNew entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(CatalogInfoNew entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CatalogInfoNew entity) {
        // Throws NullPointerException for a null entity, whereas getKey returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
