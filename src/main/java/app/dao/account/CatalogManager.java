/*
 * Reads and writes catalog rows through the session's CatalogInfoNewDao, behind one shared
 * instance created on first use. Catalogs form a tree by fid: getRootCatalogs asks for the
 * children of "0", and getChildCatalogs filters rows on that parent id.
 */
package app.dao.account;

import app.db.BaseDao;
import app.util.StringUtils2;

import com.torronex.dao.gen.CatalogInfoNewDao;
import com.torronex.http.entity.catalog.CatalogInfoNew;

import java.util.List;

public class CatalogManager extends BaseDao
{
    @Override
    protected CatalogInfoNewDao getDao()
    {
        return BaseDao.getSession().getCatalogInfoNewDao();
    }
    private static CatalogManager instance;
    private CatalogManager()
    {

    }
    public static CatalogManager getInstance()
    {
        if(null==instance)
            instance = new CatalogManager();
        return instance;
    }
    public void clear()
    {
        getDao().deleteAll();
    }
    public List<CatalogInfoNew> getCatalogs()
    {
        return getDao().loadAll();
    }
    public void saveAll(List<CatalogInfoNew> list)
    {
        // A null or empty list is skipped; otherwise every row is inserted within one transaction.
        if(list!=null&&list.size()>0)
            BaseDao.getSession().getCatalogInfoNewDao().insertInTx(list);
    }
    public List<CatalogInfoNew> getRootCatalogs()
    {
        return getChildCatalogs("0");
    }
    public List<CatalogInfoNew> getChildCatalogs(String fid)
    {
        // A blank fid skips the query and returns null, not an empty list.
        List<CatalogInfoNew> list = null;
        if(!StringUtils2.isBlank(fid))
        {
            list = getDao().queryBuilder().where(CatalogInfoNewDao.Properties.Fid.eq(fid)).list();
        }
        return list;
    }
}
