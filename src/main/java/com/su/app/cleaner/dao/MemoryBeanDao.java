/*
 * Maps MemoryBean objects to MEMORY_BEAN, keyed by the package name text rather than a row id.
 * Fields are read and written directly, and only the five listed columns are stored, so a field
 * such as the bean's icon never reaches the database. The two booleans are stored as the integers
 * 1 and 0. The key must be set before insert, since SQLite never fills it in.
 */
package com.su.app.cleaner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralrilor.app.cleaner.model.MemoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEMORY_BEAN": the memory whitelist, keyed by package name.
 */
public class MemoryBeanDao extends AbstractDao<MemoryBean, String> {

    public static final String TABLENAME = "MEMORY_BEAN";

    /**
     * Properties of entity MemoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key column is TEXT NOT NULL, so an entity with a null packageName fails the
         * insert on that constraint.
         */
        public final static Property PackageName = new Property(0, String.class, "packageName", true, "PACKAGE_NAME");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Size = new Property(2, long.class, "size", false, "SIZE");
        public final static Property IsChecked = new Property(3, boolean.class, "isChecked", false, "IS_CHECKED");
        public final static Property CanDeepClean = new Property(4, boolean.class, "canDeepClean", false, "CAN_DEEP_CLEAN");
    }

    public MemoryBeanDao(DaoConfig config) {
        super(config);
    }

    public MemoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEMORY_BEAN\" (" +
                "\"PACKAGE_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: packageName
                "\"NAME\" TEXT," + // 1: name
                "\"SIZE\" INTEGER NOT NULL ," + // 2: size
                "\"IS_CHECKED\" INTEGER NOT NULL ," + // 3: isChecked
                "\"CAN_DEEP_CLEAN\" INTEGER NOT NULL );"); // 4: canDeepClean
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MemoryBean entity) {
        // Cleared so that a skipped null name binds as NULL instead of the value left from the
        // previous entity.
        stmt.clearBindings();

        String packageName = entity.packageName;
        if (packageName != null) {
            stmt.bindString(1, packageName);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.size);
        // true becomes 1 and false becomes 0, since SQLite has no boolean type.
        stmt.bindLong(4, entity.isChecked ? 1L : 0L);
        stmt.bindLong(5, entity.canDeepClean ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MemoryBean entity) {
        stmt.clearBindings();

        String packageName = entity.packageName;
        if (packageName != null) {
            stmt.bindString(1, packageName);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.size);
        stmt.bindLong(4, entity.isChecked ? 1L : 0L);
        stmt.bindLong(5, entity.canDeepClean ? 1L : 0L);
    }

    /**
     * Returns the package name at column offset, or null when that cell is NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MemoryBean readEntity(Cursor cursor, int offset) {
        MemoryBean entity = new MemoryBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // packageName
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getLong(offset + 2), // size
                cursor.getShort(offset + 3) != 0, // isChecked
                cursor.getShort(offset + 4) != 0 // canDeepClean
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MemoryBean entity, int offset) {
        // Overwrites every stored field of the given object, its key included, from the row at
        // offset.
        entity.packageName = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.size = cursor.getLong(offset + 2);
        entity.isChecked = cursor.getShort(offset + 3) != 0;
        entity.canDeepClean = cursor.getShort(offset + 4) != 0;
    }

    @Override
    protected final String updateKeyAfterInsert(MemoryBean entity, long rowId) {
        // rowId is ignored because the key is the package name the caller already supplied, not
        // the SQLite row id.
        return entity.packageName;
    }

    @Override
    public String getKey(MemoryBean entity) {
        if (entity != null) {
            return entity.packageName;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MemoryBean entity) {
        // Expects a non-null entity; a bean counts as keyed as soon as its package name is set,
        // whether or not its row exists yet.
        return entity.packageName != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
