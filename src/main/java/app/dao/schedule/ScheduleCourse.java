/*
 * Holds one timetable entry: course name, teacher, room, and day and period as plain ints with no
 * range checks. It is a bare getter and setter holder.
 */
package app.dao.schedule;

public class ScheduleCourse
{
    private int day;
    private String name;
    private int period;
    private String teacher;
    private String room;//教室
    public ScheduleCourse()
    {
    }
    /**
     * Arguments come as name, day, period, teacher, room; day and period are both int, so swapping
     * them still compiles.
     */
    public ScheduleCourse(String name, int day, int period, String teacher,String room)
    {
        this.name = name; this.day = day; this.period = period; this.teacher = teacher;this.room = room;
    }
    public String getName()
    {
        return name;
    }

    public void setDay(int day)
    {
        this.day = day;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getRoom()
    {
        return room;
    }

    public void setPeriod(int period)
    {
        this.period = period;
    }

    public void setRoom(String room)
    {
        this.room = room;
    }

    public String getTeacher()
    {
        return teacher;
    }

    public void setTeacher(String teacher)
    {
        this.teacher = teacher;
    }

    public int getDay()
    {
        return day;
    }

    public int getPeriod()
    {
        return period;
    }
}
