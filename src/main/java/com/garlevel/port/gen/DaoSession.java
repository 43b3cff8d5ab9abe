/*
 * Builds the one CustomerEventDao a session uses: the constructor clones the shared config for
 * that DAO, gives it an identity scope of the requested type, creates the DAO bound to this
 * session and registers it for CustomerEvent. clear empties that scope, and the getter returns the
 * same DAO each time.
 */
package com.garlevel.port.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig customerEventDaoConfig;

    private final CustomerEventDao customerEventDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope instead of sharing one through the
        // config stored in the map.
        customerEventDaoConfig = daoConfigMap.get(CustomerEventDao.class).clone();
        customerEventDaoConfig.initIdentityScope(type);

        customerEventDao = new CustomerEventDao(customerEventDaoConfig, this);

        registerDao(CustomerEvent.class, customerEventDao);
    }
    
    public void clear() {
        customerEventDaoConfig.clearIdentityScope();
    }

    public CustomerEventDao getCustomerEventDao() {
        return customerEventDao;
    }

}
