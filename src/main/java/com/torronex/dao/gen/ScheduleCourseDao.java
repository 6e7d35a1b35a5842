/*
 * greenDAO mapping for ScheduleCourse rows in SCHEDULE_COURSE: a text primary key COURSEWARE_ID,
 * required integer DAY and PERIOD columns, and optional text TEACHER and ROOM columns. The key
 * column is read and written through the entity's getName and setName. The entity's name therefore
 * serves as its key in binding, reading and key lookup.
 */
package com.torronex.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.schedule.ScheduleCourse;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCHEDULE_COURSE".
 */
public class ScheduleCourseDao extends AbstractDao<ScheduleCourse, String> {

    public static final String TABLENAME = "SCHEDULE_COURSE";

    /**
     * Properties of entity ScheduleCourse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 is the key; DAY and PERIOD are declared with int.class, so those properties have
         * no null state.
         */
        public final static Property coursewareId = new Property(0, String.class, "coursewareId", true, "COURSEWARE_ID");
        public final static Property Day = new Property(1, int.class, "day", false, "DAY");
        public final static Property Period = new Property(2, int.class, "period", false, "PERIOD");
        public final static Property Teacher = new Property(3, String.class, "teacher", false, "TEACHER");
        public final static Property Room = new Property(4, String.class, "room", false, "ROOM");
    }

    public ScheduleCourseDao(DaoConfig config) {
        super(config);
    }

    public ScheduleCourseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL on DAY and PERIOD matches the primitive int fields, which always have a value
        // to bind.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHEDULE_COURSE\" (" +
                "\"COURSEWARE_ID\" TEXT PRIMARY KEY," +
                "\"DAY\" INTEGER NOT NULL," +
                "\"PERIOD\" INTEGER NOT NULL," +
                "\"TEACHER\" TEXT," +
                "\"ROOM\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHEDULE_COURSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScheduleCourse entity) {
        stmt.clearBindings();
        // The entity's name is the COURSEWARE_ID value; a null name leaves slot 1 unbound, so the
        // row is stored with NULL in that column.
        String coursewareIdValue = entity.getName();
        if (coursewareIdValue != null) {
            stmt.bindString(1, coursewareIdValue);
        }
        // Bound unconditionally because primitive ints cannot be null; bindLong widens them to
        // long.
        stmt.bindLong(2, entity.getDay());
        stmt.bindLong(3, entity.getPeriod());
        String teacherValue = entity.getTeacher();
        if (teacherValue != null) {
            stmt.bindString(4, teacherValue);
        }
        String roomValue = entity.getRoom();
        if (roomValue != null) {
            stmt.bindString(5, roomValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ScheduleCourse entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ScheduleCourse readEntity(Cursor cursor, int offset) {
        // DAY and PERIOD are read with getInt without a null check, which the NOT NULL columns
        // allow; the argument order is key, day, period, teacher, room.
        return new ScheduleCourse(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.getInt(offset + 1), cursor.getInt(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, ScheduleCourse entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDay(cursor.getInt(offset + 1));
        entity.setPeriod(cursor.getInt(offset + 2));
        entity.setTeacher(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRoom(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(ScheduleCourse entity, long rowId) {
        // The key is the text name, not SQLite's rowid, so the rowid returned by insert is
        // ignored.
        return entity.getName();
    }

    @Override
    public String getKey(ScheduleCourse entity) {
        if (entity != null) {
            return entity.getName();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScheduleCourse entity) {
        // Throws NullPointerException for a null entity, whereas getKey returns null for one.
        return entity.getName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
