/*
 * Builds the per-session DAOs from the master's DaoConfig map. Each config is cloned so this
 * session gets its own identity scope of the requested type. Then one DAO is made per config and
 * registered under its entity class, so the generic session methods can route an entity to its
 * DAO. clear empties all four identity caches at once.
 */
package com.su.app.cleaner.dao;

import com.ralrilor.app.cleaner.model.CleanItem;
import com.ralrilor.app.cleaner.model.DeepCleanItem;
import com.ralrilor.app.cleaner.model.MemoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cleanItemDaoConfig;
    private final DaoConfig cleanPhoneItemDaoConfig;
    private final DaoConfig memoryBeanDaoConfig;
    private final DaoConfig deepCleanItemDaoConfig;

    private final CleanItemDao cleanItemDao;
    private final CleanPhoneItemDao cleanPhoneItemDao;
    private final MemoryBeanDao memoryBeanDao;
    private final DeepCleanItemDao deepCleanItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold CleanItemDao.class, as DaoMaster registers it; an absent key makes get
        // return null and clone throw NullPointerException. Cloning keeps the master's shared
        // config free of this session's cache.
        cleanItemDaoConfig = daoConfigMap.get(CleanItemDao.class).clone();
        // The scope must be set up before the DAO below is built from this config, since the DAO
        // takes its cache from it.
        cleanItemDaoConfig.initIdentityScope(type);

        cleanPhoneItemDaoConfig = daoConfigMap.get(CleanPhoneItemDao.class).clone();
        cleanPhoneItemDaoConfig.initIdentityScope(type);

        memoryBeanDaoConfig = daoConfigMap.get(MemoryBeanDao.class).clone();
        memoryBeanDaoConfig.initIdentityScope(type);

        deepCleanItemDaoConfig = daoConfigMap.get(DeepCleanItemDao.class).clone();
        deepCleanItemDaoConfig.initIdentityScope(type);

        cleanItemDao = new CleanItemDao(cleanItemDaoConfig, this);
        cleanPhoneItemDao = new CleanPhoneItemDao(cleanPhoneItemDaoConfig, this);
        memoryBeanDao = new MemoryBeanDao(memoryBeanDaoConfig, this);
        deepCleanItemDao = new DeepCleanItemDao(deepCleanItemDaoConfig, this);

        registerDao(CleanItem.class, cleanItemDao);
        registerDao(CleanPhoneItem.class, cleanPhoneItemDao);
        registerDao(MemoryBean.class, memoryBeanDao);
        registerDao(DeepCleanItem.class, deepCleanItemDao);
    }

    public void clear() {
        // Emptying the caches makes later reads reload rows from the database instead of returning
        // objects cached earlier in this session.
        cleanItemDaoConfig.clearIdentityScope();
        cleanPhoneItemDaoConfig.clearIdentityScope();
        memoryBeanDaoConfig.clearIdentityScope();
        deepCleanItemDaoConfig.clearIdentityScope();
    }

    public CleanItemDao getCleanItemDao() {
        return cleanItemDao;
    }

    public CleanPhoneItemDao getCleanPhoneItemDao() {
        return cleanPhoneItemDao;
    }

    public MemoryBeanDao getMemoryBeanDao() {
        return memoryBeanDao;
    }

    public DeepCleanItemDao getDeepCleanItemDao() {
        return deepCleanItemDao;
    }

}
