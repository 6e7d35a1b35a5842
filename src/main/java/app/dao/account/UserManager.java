/*
 * Keeps user rows through the session's UserDao behind one shared instance, offering clear, save
 * and a single-row read.
 */
package app.dao.account;

import app.db.BaseDao;

import com.torronex.db.entity.User;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * Stores user records, but getUser reads back only the first.
 */
public class UserManager extends BaseDao
{
    public static class SingletonHolder
    {
        /**
         * Built when SingletonHolder is first initialised, normally through getInstance.
         */
        public static UserManager INSTANCE = new UserManager();
    }
    private UserManager()
    {
    }
    public static UserManager getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    @Override
    protected AbstractDao getDao()
    {
        return BaseDao.getSession().getUserDao();
    }

    public void clear()
    {
        BaseDao.getSession().getUserDao().deleteAll();
    }
    public void save(User user)
    {
        // Inserts without deleting existing rows, so clear must run first if only one user should
        // remain.
        BaseDao.getSession().getUserDao().insert(user);
    }
    public User getUser()
    {
        List<User> list = BaseDao.getSession().getUserDao().loadAll();
        if(list==null||list.size()==0)
            return null;
        return list.get(0);
    }
}
