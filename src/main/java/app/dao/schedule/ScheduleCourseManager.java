/*
 * Stores ScheduleCourse rows through the session's ScheduleCourseDao behind a shared instance
 * created on first call. Lookups go by the coursewareId property, and contains reuses findByName,
 * so both follow its single-match rule.
 */
package app.dao.schedule;

import app.db.BaseDao;

import com.torronex.dao.gen.ScheduleCourseDao;

public class ScheduleCourseManager extends BaseDao
{
    @Override
    protected ScheduleCourseDao getDao()
    {
        return BaseDao.getSession().getScheduleCourseDao();
    }
    private static  ScheduleCourseManager instance;
    private ScheduleCourseManager()
    {

    }
    public static ScheduleCourseManager getInstance()
    {
        if(null==instance)
            instance = new ScheduleCourseManager();
        return instance;
    }
    public boolean contains(String coursewareId)
    {
        ScheduleCourse ci = findByName(coursewareId);
        // True only when findByName returns a row.
        boolean re = false;
        if (ci!=null)
            re= true;
        return re;
    }
    public void clear()
    {
        getDao().deleteAll();
    }
    public void add(ScheduleCourse course)
    {
        getDao().insert(course);
    }
    public void updateCourse(ScheduleCourse course)
    {
        getDao().update(course);
    }
    public ScheduleCourse findByName(String coursewareId)
    {
        // unique() gives null when nothing matches and throws when several rows share the id.
        return getDao().queryBuilder().where(ScheduleCourseDao.Properties.coursewareId.eq(coursewareId)).unique();
    }
}
