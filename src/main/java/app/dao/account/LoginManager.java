/*
 * Keeps stored login rows through the session's LoginDao behind one shared instance. Callers
 * clear, save and read back at most one row.
 */
package app.dao.account;

import app.db.BaseDao;

import com.torronex.db.entity.Login;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class LoginManager extends BaseDao
{
    /**
     * The nested class is initialised on first access to INSTANCE, so the manager is built at that
     * point.
     */
    public static class SingletonHolder
    {
        public static LoginManager INSTANCE = new LoginManager();
    }
    private LoginManager()
    {
    }
    public static LoginManager getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    @Override
    protected AbstractDao getDao()
    {
        return BaseDao.getSession().getLoginDao();
    }

    public void clear()
    {
        BaseDao.getSession().getLoginDao().deleteAll();
    }
    public void save(Login login)
    {
        // Inserts alongside any earlier rows; only clear removes them.
        BaseDao.getSession().getLoginDao().insert(login);
    }
    public Login getLogin()
    {
        List<Login> list = BaseDao.getSession().getLoginDao().loadAll();
        // An empty table gives null; otherwise the first row loadAll returns.
        if(list==null||list.size()==0)
            return null;
        return list.get(0);
    }
}
