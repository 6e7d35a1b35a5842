package app.db;

import android.support.annotation.NonNull;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public interface Dao<M, K> {

    boolean refresh2(M entity);

    boolean insert2(M entity);

    boolean delete2(M entity);

    boolean deleteList(List<M> list);

    boolean deleteByKey2(K key);

    boolean deleteByKeys(K... key);

    /**
     * 删除所有
     */
    boolean deleteAll2();

    boolean update2(M entity);

    boolean updateAll(M... entities);

    boolean updateList(List<M> list);

    boolean insertList(List<M> list);

    public List<M> queryRaw2(String where, String... selectionArg);

    /**
     * 查询所有
     */
    public List<M> loadAll2();

    public M load2(K key);
    public QueryBuilder<M> queryBuilder2();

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

    boolean insertOrReplace2(@NonNull M entity);

    boolean insertOrReplaceList(List<M> entities);
}
