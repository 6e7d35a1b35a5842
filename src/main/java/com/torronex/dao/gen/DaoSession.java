/*
 * Holds the five DAOs for one session. The constructor clones each DAO configuration from the
 * master's map, gives each clone an identity scope of the requested type, builds the DAOs on those
 * clones, and registers each DAO under its entity class. Generic session calls then find the right
 * DAO from the entity class. clearAllIdentityScopes empties the cached entities of all five.
 */
package com.torronex.dao.gen;

import app.dao.schedule.ScheduleCourse;

import com.torronex.db.entity.Login;
import com.torronex.db.entity.SearchItem;
import com.torronex.db.entity.User;
import com.torronex.http.entity.catalog.CatalogInfoNew;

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

    private final DaoConfig catalogInfoNewDaoConfig;
    private final DaoConfig loginDaoConfig;
    private final DaoConfig scheduleCourseDaoConfig;
    private final DaoConfig searchItemDaoConfig;
    private final DaoConfig userDaoConfig;

    private final CatalogInfoNewDao catalogInfoNewDao;
    private final LoginDao loginDao;
    private final ScheduleCourseDao scheduleCourseDao;
    private final SearchItemDao searchItemDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone gives this session its own identity scope, so sessions from the same master do
        // not share cached entities.
        catalogInfoNewDaoConfig = daoConfigMap.get(CatalogInfoNewDao.class).clone();
        catalogInfoNewDaoConfig.initIdentityScope(type);

        loginDaoConfig = daoConfigMap.get(LoginDao.class).clone();
        loginDaoConfig.initIdentityScope(type);

        scheduleCourseDaoConfig = daoConfigMap.get(ScheduleCourseDao.class).clone();
        scheduleCourseDaoConfig.initIdentityScope(type);

        searchItemDaoConfig = daoConfigMap.get(SearchItemDao.class).clone();
        searchItemDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, because each DAO works on the
        // config it is given.
        catalogInfoNewDao = new CatalogInfoNewDao(catalogInfoNewDaoConfig, this);
        loginDao = new LoginDao(loginDaoConfig, this);
        scheduleCourseDao = new ScheduleCourseDao(scheduleCourseDaoConfig, this);
        searchItemDao = new SearchItemDao(searchItemDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Registration lets class-based session calls, such as inserting an entity, pick the DAO
        // from the entity's class.
        registerDao(CatalogInfoNew.class, catalogInfoNewDao);
        registerDao(Login.class, loginDao);
        registerDao(ScheduleCourse.class, scheduleCourseDao);
        registerDao(SearchItem.class, searchItemDao);
        registerDao(User.class, userDao);
    }

    /**
     * Only cached objects are dropped; rows in the database are untouched, and later reads build
     * fresh objects.
     */
    public void clearAllIdentityScopes() {
        catalogInfoNewDaoConfig.clearIdentityScope();
        loginDaoConfig.clearIdentityScope();
        scheduleCourseDaoConfig.clearIdentityScope();
        searchItemDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public CatalogInfoNewDao getCatalogInfoNewDao() {
        return catalogInfoNewDao;
    }

    public LoginDao getLoginDao() {
        return loginDao;
    }

    public ScheduleCourseDao getScheduleCourseDao() {
        return scheduleCourseDao;
    }

    public SearchItemDao getSearchItemDao() {
        return searchItemDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }
}
