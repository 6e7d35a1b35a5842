/*
 * Keeps a short search history in the SearchItem table, newest first by id. save removes any older
 * entry with the same name, evicts one row when the cap is reached, then inserts, so names stay
 * unique and at most MAX_SIZE rows remain.
 */
package app.dao.search;

import app.db.BaseDao;
import app.util.StringUtils2;

import com.torronex.dao.gen.SearchItemDao;
import com.torronex.db.entity.SearchItem;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class SearchHistoryDao extends BaseDao
{
    public static class SingletonHolder
    {
        public static SearchHistoryDao INSTANCE = new SearchHistoryDao();
    }
    private SearchHistoryDao()
    {
    }
    public static SearchHistoryDao getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    private static final int MAX_SIZE = 8;

    public void save(SearchItem entry)
    {
        // Blank names are ignored and nothing is stored.
        if (StringUtils2.isBlank(entry.getName()))
        {
            return;
        }

        List<SearchItem> entries = getHistory();

        if (entries != null)
        {
            for (SearchItem se : entries)
            {
                // 删除同名的旧记录
                if (entry.getName().equals(se.getName()))
                {
                    deleteItem(se);
                }
            }
            // Read again because the earlier list still holds the rows just deleted.
            entries = getHistory();

            // History is sorted by id descending, so the last item has the smallest id. With 8
            // stored and a new name, that row goes, leaving 8 after the insert.
            if (entries.size() >= MAX_SIZE)
            {
                // 达到上限时删除列表末尾的一条
                BaseDao.getSession().getSearchItemDao().delete(entries.get(entries.size() - 1));
            }
        }

        BaseDao.getSession().getSearchItemDao().insert(entry);
    }

    @Override
    protected AbstractDao getDao()
    {
        return BaseDao.getSession().getSearchItemDao();
    }

    public void clear()
    {
        BaseDao.getSession().getSearchItemDao().deleteAll();
    }

    public List<SearchItem> getHistory()
    {
        return BaseDao.getSession().getSearchItemDao().queryBuilder().orderDesc(SearchItemDao.Properties.id).list();
    }

    public void deleteItem(SearchItem item)
    {
        BaseDao.getSession().getSearchItemDao().delete(item);
    }
}
