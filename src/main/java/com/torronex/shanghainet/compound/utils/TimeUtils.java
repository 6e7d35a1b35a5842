/*
 * Converts between second counts and clock strings, parsing hh:mm:ss or mm:ss into seconds and
 * formatting seconds as zero-padded hh:mm:ss.
 */
package com.torronex.shanghainet.compound.utils;

public class TimeUtils {

    private static final int SECONDS_PER_MINUTE = 60;
    private static final int SECONDS_PER_HOUR = 3600;

    public static long parseTimeToSeconds(String time) {
        long seconds = 0L;
        //转换为秒数
        if (time.length() == (8)) {
            int firstIndex = time.indexOf(":");
            int lastIndex = time.indexOf(":", firstIndex + 1);

            int hour = Integer.parseInt(time.substring(0, firstIndex));
            int min = Integer.parseInt(time.substring(firstIndex + 1, lastIndex));
            int sec = Integer.parseInt(time.substring(lastIndex + 1));

            // E.g. "01:02:03" gives 3600 + 120 + 3 = 3723.
            seconds = hour * SECONDS_PER_HOUR + min * SECONDS_PER_MINUTE + sec;
        }
        if (time.length() == 5) {
            //没有时为mm:ss的情况
            int sec = Integer.parseInt(time.substring((time.length() - 2)));

            // Takes the first two characters as minutes; e.g. "12:34" gives 720 + 34 = 754.
            int min = Integer.parseInt(time.substring(0, 2)) * SECONDS_PER_MINUTE;

            seconds = min + sec;
        }
        return seconds;
    }

    public static String formatSeconds(int seconds) {
        final int timeValue = seconds;
        // Zero and negative values both format as 00:00:00.
        if (timeValue <= 0) {
            return "00:00:00";
        } else {
            int minute = timeValue / 60;
            int second = timeValue % 60;
            int hour;
            if (minute < 60) {
                hour = 0;
            } else {
                // Hours are not capped. E.g. 3725 gives minute 62, then hour 1 and minute 2, so
                // "01:02:05".
                hour = minute / 60;
                if (hour > 0) {
                    minute = minute % 60;
                }
            }
            return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
        }
    }

    private static String unitFormat(int i) {
        String retStr = "";
        // Pads 0 to 9 to two digits; larger values are written in full.
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

}
