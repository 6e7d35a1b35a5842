/*
 * Static helpers over java.util.Calendar in the default time zone and locale: read a field, set a
 * field, shift by an amount, find month and year bounds, measure differences, and format or parse
 * text. Every method that changes a date builds a fresh Calendar and returns a new Date, leaving
 * the argument untouched. The field getters return 0 for a null date. Most other methods hand the
 * date straight to Calendar without a null check.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>
 * 日期工具类
 * </p>
 *
 */
public final class DateUtils {

    /**
     * No instances; every member is static.
     */
    private DateUtils() {}

    /**
     * 标准日期时间格式
     */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 标准日期格式
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * 标准日期时间格式（精确到分）
     */
    public static final String MINUTE_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * 获取指定日为当年第几天
     *
     * @param date
     * @return
     */
    public static Integer getDayOfYear(final Date date) {
        // DAY_OF_YEAR is 1-based, so January 1 gives 1 and December 31 gives 365 or 366.
        return date == null ? 0 : toCalendar(date).get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 获取指定日为当月第几天
     *
     * @param date
     * @return
     */
    public static Integer getDayOfMonth(final Date date) {
        return date == null ? 0 : toCalendar(date).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取星期几(周天1，周六7)
     *
     * @param date
     * @return
     */
    public static Integer getDayOfWeek(final Date date) {
        // Calendar.SUNDAY is 1 and SATURDAY is 7. The 0 returned for null matches no weekday
        // constant.
        return date == null ? 0 : toCalendar(date).get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取该天的星期在当月是第几次出现
     *
     * @param date
     * @return
     */
    public static Integer getDayOfWeekInMonth(final Date date) {
        // Counts which occurrence of that weekday it is within the month: days 1–7 give 1 and days
        // 8–14 give 2, so the 15th gives 3.
        return date == null ? 0 : toCalendar(date).get(Calendar.DAY_OF_WEEK_IN_MONTH);
    }

    /**
     * 获取指定月的天数
     *
     * @param date
     * @return
     */
    public static int getDaysInMonth(final Date date) {
        // getActualMaximum follows leap years, so a February date gives 28 or 29.
        return date == null ? 0 : toCalendar(date).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 取得日期在当年的周次
     *
     * @param date
     *            日期
     * @return int
     */
    public static Integer getWeekOfYear(final Date date) {
        // Week numbering depends on the default locale's first day of week and minimal days in the
        // first week.
        return date == null ? 0 : toCalendar(date).get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 获取本周的星期一的Date
     * @param date
     * @return
     */
    public static Date getMondayOfWeek(Date date) {
        // A Monday is returned as the same instance. Otherwise the calendar steps back one day at
        // a time, at most six steps; Thursday takes three. The time of day is kept.
        if (Calendar.MONDAY == getDayOfWeek(date)) {
            return date;
        } else {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            do {
                c.add(Calendar.DAY_OF_MONTH, -1);
            } while (Calendar.MONDAY != getDayOfWeek(c.getTime()));
            return c.getTime();
        }
    }

    /**
     * 获取下一个星期天的Date
     * @param date
     * @return
     */
    public static Date getNextSunday(Date date) {
        // Steps forward one day at a time until Sunday; Friday takes two steps. A Sunday input is
        // returned as is.
        if (Calendar.SUNDAY == getDayOfWeek(date)) {
            return date;
        } else {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            do {
                c.add(Calendar.DAY_OF_MONTH, 1);
            } while (Calendar.SUNDAY != getDayOfWeek(c.getTime()));
            return c.getTime();
        }
    }

    /**
     * 获取指定月的第一天
     * @param date
     * @return
     */
    public static Date getFirstDayOfMonth(final Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Only the day changes; hour, minute and second are kept.
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    /**
     * 获取指定月的最后一天
     * @param date
     * @return
     */
    public static Date getLastDayOfMonth(final Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Going through the 1st avoids month-end clamping. Adding a month to January 31 would
        // clamp to February 28 or 29. Instead 1st, plus one month, minus one day gives the last
        // day of the original month, for example February 29 in a leap year.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c.getTime();
    }

    /**
     * 获取指定年的第一天
     * @param date
     * @return
     */
    public static Date getFirstDayOfYear(final Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Jumps to January 1 of the same year and keeps the time of day.
        c.set(Calendar.DAY_OF_YEAR, 1);
        return c.getTime();
    }

    /**
     * 获取指定年的最后一天
     * @param date
     * @return
     */
    public static Date getLastDayOfYear(final Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_YEAR, 1);
        // January 1, plus one year, minus one day lands on December 31 of the original year.
        c.add(Calendar.YEAR, 1);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c.getTime();
    }

    /**
     * 设置毫秒
     * @param date
     * @param millis
     * @return
     */
    public static Date setMillis(final Date date, final int millis) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar is lenient by default in the setters below, so out-of-range values roll over
        // rather than fail. For example, setHour with 25 gives 1 a.m. the next day.
        c.set(Calendar.MILLISECOND, millis);
        return c.getTime();
    }

    /**
     * 设置秒数
     * @param date
     * @param second
     * @return
     */
    public static Date setSecond(final Date date, final int second) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.SECOND, second);
        return c.getTime();
    }

    /**
     * 设置分钟
     * @param date
     * @param minute
     * @return
     */
    public static Date setMinute(final Date date, final int minute) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.MINUTE, minute);
        return c.getTime();
    }

    /**
     * 设置小时数
     * @param date
     * @param hour
     * @return
     */
    public static Date setHour(final Date date, final int hour) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, hour);
        return c.getTime();
    }

    /**
     * 设置天数
     * @param date
     * @param day
     * @return
     */
    public static Date setDayOfMonth(final Date date, final int day) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // A day of 0 rolls back to the last day of the previous month.
        c.set(Calendar.DAY_OF_MONTH, day);
        return c.getTime();
    }

    /**
     * 设置月份
     * @param date
     * @param month
     * @return
     */
    public static Date setMonth(final Date date, final int month) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Months are 0-based (Calendar.JANUARY is 0), so 11 is December and 12 rolls into January
        // of the next year.
        c.set(Calendar.MONTH, month);
        return c.getTime();
    }

    /**
     * 获取指定月的第一天
     * @param date
     * @return
     */
    public static Date getMonthStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int currentMonth = c.get(Calendar.MONTH);
        // Gives the same result as getFirstDayOfMonth for the same date.
        return getFirstDayOfMonth(c.getTime());
    }

    /**
     * 获取指定月的最后一天
     * @param date
     * @return
     */
    public static Date getMonthEnd(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int currentMonth = c.get(Calendar.MONTH);
        // Gives the same result as getLastDayOfMonth for the same date.
        return getLastDayOfMonth(c.getTime());
    }

    /**
     * 设置年份
     * @param date
     * @param year
     * @return
     */
    public static Date setYear(final Date date, final int year) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.YEAR, year);
        return c.getTime();
    }

    /**
     * 时间类型 ---> 日历类型
     *
     * @param date
     * @return
     */
    public static Calendar toCalendar(final Date date) {
        // Null in gives null out; each call returns its own Calendar.
        if (date == null) {
            return null;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        }
    }

    /**
     * 日历类型 ---> 时间类型
     *
     * @param calendar
     * @return
     */
    public static Date toDate(final Calendar calendar) {
        return calendar == null ? null : calendar.getTime();
    }

    /**
     * 增加年
     *
     * @param date
     * @param amount
     * @return
     */
    public static Date addYears(final Date date, final int amount) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.add clamps the day when the target month is shorter: February 29 plus one year
        // gives February 28.
        cal.add(Calendar.YEAR, amount);
        return cal.getTime();
    }

    /**
     * 增加月
     *
     * @param date
     * @param amount
     * @return
     */
    public static Date addMonths(final Date date, final int amount) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // January 31 plus one month gives the last day of February.
        cal.add(Calendar.MONTH, amount);
        return cal.getTime();
    }

    /**
     * 增加星期
     *
     * @param date
     * @param amount
     * @return
     */
    public static Date addWeeks(final Date date, final int amount) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // One WEEK_OF_MONTH step moves the date by seven days and carries across month boundaries.
        cal.add(Calendar.WEEK_OF_MONTH, amount);
        return cal.getTime();
    }

    /**
     * 增加天数
     *
     * @param date
     * @param amount
     * @return
     */
    public static Date addDays(final Date date, final int amount) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Unlike set, add carries into month and year, so December 31 plus one day is January 1.
        cal.add(Calendar.DAY_OF_MONTH, amount);
        return cal.getTime();
    }

    /**
     * 增加小时数
     *
     * @param date
     * @param amount
     * @return
     */
    public static Date addHours(final Date date, final int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.HOUR_OF_DAY, amount);
        return c.getTime();
    }

    /**
     * 增加分钟数
     *
     * @param date
     * @param amount
     * @return
     */
    public static Date addMinutes(final Date date, final int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MINUTE, amount);
        return c.getTime();
    }

    /**
     * 增加秒数
     *
     * @param date
     * @param amount
     * @return
     */
    public static Date addSeconds(final Date date, final int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.SECOND, amount);
        return c.getTime();
    }

    /**
     * 增加毫秒数
     *
     * @param date
     * @param amount
     * @return
     */
    public static Date addMillis(final Date date, final int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MILLISECOND, amount);
        return c.getTime();
    }



    /**
     * 计算时间date1与date2之间间隔了多少天
     *
     * @param date1
     * @param date2
     * @return
     */
    public static long daysBetween(final Date date1, final Date date2) {
        // Long division truncates toward zero. A 47-hour gap gives 1, and a date1 before date2
        // gives a negative result. The divisor 86,400,000 fits in an int.
        return (date1.getTime() - date2.getTime()) / (3600 * 24 * 1000);
    }

    /**
     * 计算时间date1与date2之间间隔了多少小时
     *
     * @param date1
     * @param date2
     * @return
     */
    public static long hoursBetween(final Date date1, final Date date2) {
        // A 90-minute gap gives 1; the sign follows date1 minus date2.
        return (date1.getTime() - date2.getTime()) / (3600 * 1000);
    }

    /**
     * 计算时间date1与date2之间间隔了多少分钟
     *
     * @param date1
     * @param date2
     * @return
     */
    public static long minutesBetween(final Date date1, final Date date2) {
        return (date1.getTime() - date2.getTime()) / (60 * 1000);
    }

    /**
     * 计算时间date1与date2之间间隔了多少秒
     *
     * @param date1
     * @param date2
     * @return
     */
    public static long secondsBetween(final Date date1, final Date date2) {
        return (date1.getTime() - date2.getTime()) / (1000);
    }

    /**
     * 计算时间date1与date2之间间隔了多少毫秒
     *
     * @param date1
     * @param date2
     * @return
     */
    public static long millisBetween(final Date date1, final Date date2) {
        // Positive when date1 is later than date2.
        return (date1.getTime() - date2.getTime());
    }

    /**
     * 将日期按照指定格式转换为字符串
     *
     * @param date
     * @param pattern
     * @return
     */
    public static String formatDate(final Date date, final String pattern) {
        // An empty string stands for both a null date and a pattern that SimpleDateFormat rejects.
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        String result = "";
        if (date == null)
            return result;
        try {
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            result = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将time类日期按照指定日期类型格式转换为字符串
     *
     * @param time
     *            需要转换时间
     * @param patternBeforeTime
     *            转换格式
     * @return String 日期字符串
     */
    public static String reformatDate(final String time, final String patternBeforeTime, final String patternAfterTime) {
        // Blank input parses to null and comes back as "". Text that does not fit
        // patternBeforeTime throws from parseDate. Converting "yyyy-MM-dd HH:mm:ss" text to
        // "yyyy-MM-dd" drops the time part.
        return formatDate(parseDate(time, patternBeforeTime), patternAfterTime);
    }

    /**
     * 将日期字符串转换为Date对象
     *
     * @param str
     *            日期字符串
     * @param pattern
     *            日期格式
     * @return Date
     */
    public static Date parseDate(final String str, final String pattern) {
        Date result = null;
        // Null or whitespace-only input returns null rather than throwing.
        if (str != null && !str.trim().equals("")) {
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            try {
                // parse reads from the start of the string and may ignore trailing characters. A
                // parse failure is rethrown unchecked.
                result = df.parse(str);
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        }
        return result;
    }


}
