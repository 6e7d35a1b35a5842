/*
 * Formats a count of seconds as HH:MM:SS text, capped at 99 hours.
 */
package com.torronex.shanghainet.compound.time;

public class TimeFormat {
    public static String formatSeconds(int totalSeconds) {
        if (totalSeconds <= 0)
            return "00:00:00";
        int minutes = totalSeconds / 60;
        int seconds;
        StringBuilder builder;
        if (minutes < 60) {
            seconds = totalSeconds % 60;
            builder = new StringBuilder();
            builder.append("00:");
        } else {
            int hours = minutes / 60;
            if (hours > 99)
                return "99:59:59";
            minutes %= 60;
            // E.g. 3725 s gives 62 minutes, hence 1 hour, 2 minutes and 3725 - 3600 - 120 = 5
            // seconds, i.e. "01:02:05"; above 99 hours the text stays "99:59:59".
            seconds = totalSeconds - hours * 3600 - minutes * 60;
            builder = new StringBuilder();
            builder.append(twoDigits(hours));
            builder.append(":");
        }
        return builder.append(twoDigits(minutes)).append(":").append(twoDigits(seconds)).toString();
    }

    public static String twoDigits(int value) {
        StringBuilder builder = new StringBuilder();
        // Only 0 to 9 get a leading zero; negative and larger values are written as they are, so
        // 100 stays "100".
        if (value >= 0 && value < 10) {
            builder.append("0");
            builder.append(Integer.toString(value));
        } else {
            builder.append("");
            builder.append(value);
        }
        return builder.toString();
    }
}
