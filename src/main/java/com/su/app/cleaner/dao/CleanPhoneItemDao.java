/*
 * Maps CleanPhoneItem objects to rows of CLEAN_PHONE_ITEM for greenDAO. The schema statements,
 * statement binding, cursor reading and key handling all share one column order. The id is a
 * primitive chosen by the caller, bound on every insert and read back unconditionally, so the
 * caller decides which row an entity lands in. A plain insert with an id that already exists fails
 * on the primary key, while insertOrReplace overwrites that row.
 */
package com.su.app.cleaner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLEAN_PHONE_ITEM": one row per clean type, keyed by its index.
 */
public class CleanPhoneItemDao extends AbstractDao<CleanPhoneItem, Long> {

    public static final String TABLENAME = "CLEAN_PHONE_ITEM";

    /**
     * Properties of entity CleanPhoneItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * long.class marks the key as a primitive that is never null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Index = new Property(1, int.class, "index", false, "INDEX");
        public final static Property CleanType = new Property(2, int.class, "cleanType", false, "CLEAN_TYPE");
        public final static Property CleanSize = new Property(3, long.class, "cleanSize", false, "CLEAN_SIZE");
        public final static Property LastCleanTime = new Property(4, long.class, "lastCleanTime", false, "LAST_CLEAN_TIME");
    }

    public CleanPhoneItemDao(DaoConfig config) {
        super(config);
    }

    public CleanPhoneItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id has no AUTOINCREMENT. Its value always comes from the entity, because bindValues
        // binds it every time.
        db.execSQL("CREATE TABLE " + constraint + "\"CLEAN_PHONE_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"INDEX\" INTEGER NOT NULL ," + // 1: index
                "\"CLEAN_TYPE\" INTEGER NOT NULL ," + // 2: cleanType
                "\"CLEAN_SIZE\" INTEGER NOT NULL ," + // 3: cleanSize
                "\"LAST_CLEAN_TIME\" INTEGER NOT NULL );"); // 4: lastCleanTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLEAN_PHONE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CleanPhoneItem entity) {
        stmt.clearBindings();
        // Every column is bound, including the id. An object whose id was never set is therefore
        // written with id 0.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getIndex());
        stmt.bindLong(3, entity.getCleanType());
        stmt.bindLong(4, entity.getCleanSize());
        stmt.bindLong(5, entity.getLastCleanTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CleanPhoneItem entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement. The indexes in both
        // overloads must stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getIndex());
        stmt.bindLong(3, entity.getCleanType());
        stmt.bindLong(4, entity.getCleanSize());
        stmt.bindLong(5, entity.getLastCleanTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no isNull check, because the key column is NOT NULL.
        return cursor.getLong(offset + 0);
    }

    @Override
    public CleanPhoneItem readEntity(Cursor cursor, int offset) {
        // Every column is NOT NULL, so values are read without null checks. cachePacageLastClear
        // and ignore keep their defaults of null and false.
        CleanPhoneItem entity = new CleanPhoneItem( //
                cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // index
                cursor.getInt(offset + 2), // cleanType
                cursor.getLong(offset + 3), // cleanSize
                cursor.getLong(offset + 4) // lastCleanTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CleanPhoneItem entity, int offset) {
        // Overwrites all stored fields of an existing object. The in-memory fields keep whatever
        // they held.
        entity.setId(cursor.getLong(offset + 0));
        entity.setIndex(cursor.getInt(offset + 1));
        entity.setCleanType(cursor.getInt(offset + 2));
        entity.setCleanSize(cursor.getLong(offset + 3));
        entity.setLastCleanTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(CleanPhoneItem entity, long rowId) {
        // For an INTEGER PRIMARY KEY, the row id is the _id value, so this writes back the id that
        // was bound.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CleanPhoneItem entity) {
        // A null entity yields null. Otherwise the primitive id is boxed, so the result is never
        // null, and 0 is a valid key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CleanPhoneItem entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update rows by the id the caller chose.
        return true;
    }

}
