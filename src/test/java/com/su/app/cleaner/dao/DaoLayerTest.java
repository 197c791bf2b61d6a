/*
 * Stores rows in three greenDAO tables through DaoManager and reads them back under Robolectric.
 * Whitelist entries go in by package name, clean items are filtered by index and package, and
 * clean records are replaced by id and filtered by time. A second test writes and deletes
 * whitelist entries through an AsyncSession and waits for each queued operation before reading.
 */
package com.su.app.cleaner.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrilor.app.cleaner.model.CleanItem;
import com.ralrilor.app.cleaner.model.MemoryBean;

import org.greenrobot.greendao.async.AsyncSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoLayerTest {

    /**
     * Builds a whitelist entry with a fixed size of 2048 and the deep-clean flag set, so only the
     * package and name vary between calls.
     */
    private static MemoryBean bean(String packageName, String name) {
        MemoryBean bean = new MemoryBean();
        bean.packageName = packageName;
        bean.name = name;
        bean.size = 2048;
        bean.canDeepClean = true;
        return bean;
    }

    @Test
    public void whitelistCleanItemsAndCleanRecordsAreStoredAndReadBack() {
        DaoManager dao = DaoManager.getInstance();
        dao.getMemoryBeanDao().insert(bean("com.example.chat", "Chat"));
        // Same package again: insertOrReplace overwrites the first row instead of adding one,
        // which the single-row result below confirms.
        dao.getMemoryBeanDao().insertOrReplace(bean("com.example.chat", "Chat 2"));
        List<MemoryBean> whitelist = dao.getMemoryBeanDao().queryBuilder().list();
        assertEquals(1, whitelist.size());
        assertEquals("Chat 2", whitelist.get(0).name);
        assertEquals(2048, whitelist.get(0).size);
        assertTrue(whitelist.get(0).canDeepClean);

        // Only the chat item combines index 4 with the chat package, so the filtered query below
        // returns it alone with its 1000 time.
        CleanItem junk = new CleanItem(null, "com.example.chat", 0, 4, 1000L);
        CleanItem cache = new CleanItem(null, "com.example.maps", 1, 0, 2000L);
        dao.getCleanItemDao().insertOrReplaceInTx(Arrays.asList(junk, cache));
        List<CleanItem> memoryItems = dao.getCleanItemDao().queryBuilder()
                .where(CleanItemDao.Properties.PIndex.eq(4), CleanItemDao.Properties.PackageName.eq("com.example.chat")).list();
        assertEquals(1, memoryItems.size());
        assertEquals(1000L, memoryItems.get(0).getLastCleanTime());

        CleanPhoneItem record = new CleanPhoneItem();
        record.setId(3);
        record.setIndex(3);
        record.setCleanSize(512);
        record.setLastCleanTime(5000L);
        // The record is written twice with id 3, so the second write replaces the row and only the
        // 1024 size remains.
        dao.getCleanPhoneItemDao().insertOrReplace(record);
        record.setCleanSize(1024);
        dao.getCleanPhoneItemDao().insertOrReplace(record);
        // Clearing the session's identity scope makes the query load the row from the database.
        // Otherwise it could return the same in-memory object, which shows 1024 whatever was
        // written.
        dao.writeDaoSession().clear();
        List<CleanPhoneItem> records = dao.getCleanPhoneItemDao().queryBuilder()
                .where(CleanPhoneItemDao.Properties.Index.eq(3), CleanPhoneItemDao.Properties.LastCleanTime.gt(4000.0)).list();
        assertEquals(1, records.size());
        assertEquals(1024, records.get(0).getCleanSize());
    }

    @Test
    public void whitelistIsWrittenAndDeletedThroughAnAsyncSession() {
        DaoSession session = DaoManager.getInstance().writeDaoSession();
        AsyncSession async = session.startAsyncSession();
        async.insertInTx(MemoryBean.class, Arrays.asList(bean("com.example.a", "A"), bean("com.example.b", "B")));
        // waitForCompletion blocks until the queued insert has run, so the count sees both rows.
        async.waitForCompletion();
        assertEquals(2, session.getMemoryBeanDao().count());

        // The delete is given a fresh bean that was never loaded from the table. The stored A row
        // still goes, so the row is matched by its content rather than by object identity.
        async.delete(bean("com.example.a", "A"));
        async.waitForCompletion();
        List<MemoryBean> left = session.getMemoryBeanDao().loadAll();
        assertEquals(1, left.size());
        assertEquals("com.example.b", left.get(0).packageName);
    }
}
