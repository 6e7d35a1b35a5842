/*
 * Maps User entities to the USER table for greenDAO, using fifteen text columns and a key the
 * caller supplies. Properties, the CREATE TABLE column list, the bind indexes and the cursor
 * offsets all follow one order, from ID first to CELLPHONE last, so changing a column means
 * changing all four together. Entities go in through bindValues for inserts and come out through
 * the two readEntity overloads. Every value is a String or null. Because ID is not a row-id alias,
 * the key never comes from SQLite.
 */
package com.torronex.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torronex.db.entity.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, String> {

    /**
     * The generated SQL below also spells "USER" literally, so renaming the table means changing
     * both.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make ID the primary key; each Property's ordinal equals its
         * column's position in the table.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Password = new Property(1, String.class, "password", false, "PASSWORD");
        public final static Property SessionId = new Property(2, String.class, "sessionId", false, "SESSION_ID");
        public final static Property Code = new Property(3, String.class, "code", false, "CODE");
        public final static Property Domain = new Property(4, String.class, "domain", false, "DOMAIN");
        public final static Property AccountId = new Property(5, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Photopath = new Property(7, String.class, "photopath", false, "PHOTOPATH");
        public final static Property Photothumbpath = new Property(8, String.class, "photothumbpath", false, "PHOTOTHUMBPATH");
        public final static Property ClassId = new Property(9, String.class, "classId", false, "CLASS_ID");
        public final static Property StudentId = new Property(10, String.class, "studentId", false, "STUDENT_ID");
        /**
         * Despite the name, this is typed String and stored as TEXT, so SQL compares it as text:
         * "10" sorts before "9".
         */
        public final static Property UserExamCount = new Property(11, String.class, "userExamCount", false, "USER_EXAM_COUNT");
        public final static Property Branchcode = new Property(12, String.class, "branchcode", false, "BRANCHCODE");
        public final static Property Logname = new Property(13, String.class, "logname", false, "LOGNAME");
        /**
         * Ordinal 14 is the last column, bound as parameter 15 and read at cursor offset + 14.
         */
        public final static Property Cellphone = new Property(14, String.class, "cellphone", false, "CELLPHONE");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "USER", so
        // repeated calls do not fail on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is TEXT PRIMARY KEY, not INTEGER, so it does not alias the SQLite rowid and no key is
        // generated for it.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"ID\" TEXT PRIMARY KEY," +
                "\"PASSWORD\" TEXT," +
                "\"SESSION_ID\" TEXT," +
                "\"CODE\" TEXT," +
                "\"DOMAIN\" TEXT," +
                "\"ACCOUNT_ID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"PHOTOPATH\" TEXT," +
                "\"PHOTOTHUMBPATH\" TEXT," +
                "\"CLASS_ID\" TEXT," +
                "\"STUDENT_ID\" TEXT," +
                "\"USER_EXAM_COUNT\" TEXT," +
                "\"BRANCHCODE\" TEXT," +
                "\"LOGNAME\" TEXT," +
                "\"CELLPHONE\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing is needed because each field below is bound only when non-null. A skipped
        // parameter then stays NULL instead of keeping the previous user's value on a reused
        // statement.
        stmt.clearBindings();
        String idValue = entity.getId();
        if (idValue != null) {
            // A null id leaves ID NULL in the row, since nothing here supplies a key.
            stmt.bindString(1, idValue);
        }
        String passwordValue = entity.getPassword();
        if (passwordValue != null) {
            stmt.bindString(2, passwordValue);
        }
        String sessionIdValue = entity.getSessionId();
        if (sessionIdValue != null) {
            stmt.bindString(3, sessionIdValue);
        }
        String codeValue = entity.getCode();
        if (codeValue != null) {
            stmt.bindString(4, codeValue);
        }
        String domainValue = entity.getDomain();
        if (domainValue != null) {
            stmt.bindString(5, domainValue);
        }
        String accountIdValue = entity.getAccountId();
        if (accountIdValue != null) {
            stmt.bindString(6, accountIdValue);
        }
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(7, nameValue);
        }
        String photopathValue = entity.getPhotopath();
        if (photopathValue != null) {
            stmt.bindString(8, photopathValue);
        }
        String photothumbpathValue = entity.getPhotothumbpath();
        if (photothumbpathValue != null) {
            stmt.bindString(9, photothumbpathValue);
        }
        String classIdValue = entity.getClassId();
        if (classIdValue != null) {
            stmt.bindString(10, classIdValue);
        }
        String studentIdValue = entity.getStudentId();
        if (studentIdValue != null) {
            stmt.bindString(11, studentIdValue);
        }
        String userExamCountValue = entity.getUserExamCount();
        if (userExamCountValue != null) {
            stmt.bindString(12, userExamCountValue);
        }
        String branchcodeValue = entity.getBranchcode();
        if (branchcodeValue != null) {
            stmt.bindString(13, branchcodeValue);
        }
        String lognameValue = entity.getLogname();
        if (lognameValue != null) {
            stmt.bindString(14, lognameValue);
        }
        String cellphoneValue = entity.getCellphone();
        if (cellphoneValue != null) {
            // Parameter 15 is ordinal 14 plus one; every parameter index in this method is the
            // Property ordinal plus one.
            stmt.bindString(15, cellphoneValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Wraps the raw Android statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns; offset lets the entity start
        // after other columns in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // The arguments must follow the User constructor's parameter order, which here matches
        // column order 0 to 14. A NULL column becomes null, never an empty string.
        return new User(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of the existing entity, including fields that were already set,
        // so a NULL column clears the matching field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPassword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSessionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDomain(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAccountId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhotopath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhotothumbpath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setClassId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStudentId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserExamCount(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBranchcode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLogname(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCellphone(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        // rowId is ignored because the key is the text id the caller set; returning that id lets
        // the inserted entity be keyed by it.
        return entity.getId();
    }

    @Override
    public String getKey(User entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Calls getId on entity directly, so a null entity raises NullPointerException, unlike
        // getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh User rows in place.
        return true;
    }
}
