/*
 * Common contract for entity DAOs keyed by K: writes that return true on success, single-row and
 * list reads, a QueryBuilder, transactions, and control of the shared session, all of them
 * implemented by BaseDao.
 */
package app.db;

import android.support.annotation.NonNull;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public interface Dao<M, K> {

    boolean refresh(M entity);

    boolean insert(M entity);

    boolean delete(M entity);

    boolean deleteList(List<M> list);

    boolean deleteByKey(K key);

    boolean deleteByKeys(K... key);

    /**
     * 删除所有
     */
    boolean deleteAll();

    boolean update(M entity);

    boolean updateAll(M... entities);

    boolean updateList(List<M> list);

    boolean insertList(List<M> list);

    public List<M> queryRaw(String where, String... selectionArg);

    /**
     * 查询所有
     */
    public List<M> loadAll();

    public M load(K key);
    public QueryBuilder<M> queryBuilder();

    /**
     * 清除并释放当前共享的DaoSession
     */
    void release();

    /**
     * 确保数据库会话可用
     */
    boolean ensureReady();

    /**
     * 在事务中执行runnable
     *
     * @param runnable
     */
    void runInTransaction(Runnable runnable);

    boolean insertOrReplace(@NonNull M entity);

    boolean insertOrReplaceList(List<M> entities);
}
