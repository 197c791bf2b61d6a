/*
 * Maps CleanItem objects to rows of CLEAN_ITEM for greenDAO. createTable and dropTable manage the
 * schema, bindValues writes an entity into an insert or update statement, and the readEntity
 * overloads turn a cursor row back into an entity. All of these share one column order, so the
 * Properties ordinals, the CREATE statement, the 1-based binding indexes and the 0-based cursor
 * offsets must change together. The id is a nullable Long, so a new entity without one gets its
 * key from SQLite on insert.
 */
package com.su.app.cleaner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralrilor.app.cleaner.model.CleanItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLEAN_ITEM": the packages of the last clean, by group (pIndex).
 */
public class CleanItemDao extends AbstractDao<CleanItem, Long> {

    public static final String TABLENAME = "CLEAN_ITEM";

    /**
     * Properties of entity CleanItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in the row. Only Id is marked as the primary key,
         * mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property CleanType = new Property(2, int.class, "cleanType", false, "CLEAN_TYPE");
        public final static Property PIndex = new Property(3, int.class, "pIndex", false, "P_INDEX");
        public final static Property LastCleanTime = new Property(4, long.class, "lastCleanTime", false, "LAST_CLEAN_TIME");
    }

    public CleanItemDao(DaoConfig config) {
        super(config);
    }

    public CleanItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running the statement against an existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is AUTOINCREMENT, when no id is bound SQLite assigns a new one and never
        // reuses ids from deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"CLEAN_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PACKAGE_NAME\" TEXT," + // 1: packageName
                "\"CLEAN_TYPE\" INTEGER NOT NULL ," + // 2: cleanType
                "\"P_INDEX\" INTEGER NOT NULL ," + // 3: pIndex
                "\"LAST_CLEAN_TIME\" INTEGER NOT NULL );"); // 4: lastCleanTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLEAN_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CleanItem entity) {
        // Clearing first matters because the statement can be reused. A skipped slot then binds
        // SQL NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves column 1 NULL, so the database picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
        // These three columns are NOT NULL, so they are always bound, with the int values widened
        // to long.
        stmt.bindLong(3, entity.getCleanType());
        stmt.bindLong(4, entity.getPIndex());
        stmt.bindLong(5, entity.getLastCleanTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CleanItem entity) {
        // The same bindings as the DatabaseStatement overload, applied to a raw SQLiteStatement.
        // The two overloads must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
        stmt.bindLong(3, entity.getCleanType());
        stmt.bindLong(4, entity.getPIndex());
        stmt.bindLong(5, entity.getLastCleanTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row. Every column index
        // below is relative to it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CleanItem readEntity(Cursor cursor, int offset) {
        // Only id and packageName are checked with isNull. The NOT NULL columns are read directly.
        CleanItem entity = new CleanItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packageName
                cursor.getInt(offset + 2), // cleanType
                cursor.getInt(offset + 3), // pIndex
                cursor.getLong(offset + 4) // lastCleanTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CleanItem entity, int offset) {
        // Fills an existing entity in place, using the same column order as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCleanType(cursor.getInt(offset + 2));
        entity.setPIndex(cursor.getInt(offset + 3));
        entity.setLastCleanTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(CleanItem entity, long rowId) {
        // Copies SQLite's row id into the entity after insert, so hasKey then returns true and
        // later updates can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CleanItem entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CleanItem entity) {
        // An entity without an id counts as not yet stored. Unlike getKey, this dereferences the
        // entity, so a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update existing rows by key, not only insert and delete them.
        return true;
    }

}
