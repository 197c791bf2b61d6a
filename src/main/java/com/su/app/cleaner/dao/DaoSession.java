package com.su.app.cleaner.dao;

import com.ralrilor.app.cleaner.model.CleanItem;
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

    private final CleanItemDao cleanItemDao;
    private final CleanPhoneItemDao cleanPhoneItemDao;
    private final MemoryBeanDao memoryBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        cleanItemDaoConfig = daoConfigMap.get(CleanItemDao.class).clone();
        cleanItemDaoConfig.initIdentityScope(type);

        cleanPhoneItemDaoConfig = daoConfigMap.get(CleanPhoneItemDao.class).clone();
        cleanPhoneItemDaoConfig.initIdentityScope(type);

        memoryBeanDaoConfig = daoConfigMap.get(MemoryBeanDao.class).clone();
        memoryBeanDaoConfig.initIdentityScope(type);

        cleanItemDao = new CleanItemDao(cleanItemDaoConfig, this);
        cleanPhoneItemDao = new CleanPhoneItemDao(cleanPhoneItemDaoConfig, this);
        memoryBeanDao = new MemoryBeanDao(memoryBeanDaoConfig, this);

        registerDao(CleanItem.class, cleanItemDao);
        registerDao(CleanPhoneItem.class, cleanPhoneItemDao);
        registerDao(MemoryBean.class, memoryBeanDao);
    }

    public void clear() {
        cleanItemDaoConfig.clearIdentityScope();
        cleanPhoneItemDaoConfig.clearIdentityScope();
        memoryBeanDaoConfig.clearIdentityScope();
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

}
