/*
 * Maps DeepCleanItem objects to the DEEP_CLEAN_ITEM table, with a nullable Long row-id key. The
 * Properties ordinals match both the column order in createTable and the cursor offsets read back.
 * bindValues uses those positions plus one, because statement parameters start at 1. A null id is
 * left unbound so that SQLite assigns the row id, which updateKeyAfterInsert then writes back into
 * the entity.
 */
package com.su.app.cleaner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralrilor.app.cleaner.model.DeepCleanItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEEP_CLEAN_ITEM": per messenger, when the size of an item (the cache) was last
 * read.
 */
public class DeepCleanItemDao extends AbstractDao<DeepCleanItem, Long> {

    public static final String TABLENAME = "DEEP_CLEAN_ITEM";

    /**
     * Properties of entity DeepCleanItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key; ordinal 0 matches cursor offset 0 in readKey and
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        /**
         * A primitive long, so the column is NOT NULL and is read back without a null check.
         */
        public final static Property LastCleanTime = new Property(3, long.class, "lastCleanTime", false, "LAST_CLEAN_TIME");
    }

    public DeepCleanItemDao(DaoConfig config) {
        super(config);
    }

    public DeepCleanItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so calling it when
        // the table already exists does nothing instead of throwing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEEP_CLEAN_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PACKAGE_NAME\" TEXT," + // 1: packageName
                "\"TYPE\" TEXT," + // 2: type
                "\"LAST_CLEAN_TIME\" INTEGER NOT NULL );"); // 3: lastCleanTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEEP_CLEAN_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeepCleanItem entity) {
        // Clearing first matters because the statement is reused: a null field is skipped below
        // and must bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // The _id column is INTEGER PRIMARY KEY, so leaving it NULL on insert lets SQLite pick
            // the next row id.
            stmt.bindLong(1, id);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        stmt.bindLong(4, entity.getLastCleanTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeepCleanItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        stmt.bindLong(4, entity.getLastCleanTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeepCleanItem readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so one cursor can carry several
        // entities; with offset 3, LAST_CLEAN_TIME is read from column 6.
        DeepCleanItem entity = new DeepCleanItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packageName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
                cursor.getLong(offset + 3) // lastCleanTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeepCleanItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastCleanTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeepCleanItem entity, long rowId) {
        // rowId is the id SQLite assigned; storing it on the entity lets a later update or delete
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeepCleanItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeepCleanItem entity) {
        // Expects a non-null entity, unlike getKey; a null id means the item has not been inserted
        // yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
