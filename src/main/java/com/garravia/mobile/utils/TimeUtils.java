package com.garravia.mobile.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts for lists and details. The server sends Unix timestamps in seconds as strings
 * (sometimes with a fraction, e.g. "1500000000.0"); some screens convert them to milliseconds
 * before calling timeStamp2Str, so that method accepts both.
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Timestamps below this are seconds, from it on milliseconds (1e11 s is the year 5138, 1e11 ms
     * is March 1973).
     */
    private static final long MILLIS_THRESHOLD = 100000000000L;

    /**
     * Relative time: 刚刚, n分钟前, n小时前, 昨天 HH:mm, n天前 (up to a week), then MM-dd this year,
     * else yyyy-MM-dd. A time in the future shows as 刚刚. null gives "".
     */
    public static String friendlyFormat(Date date) throws ParseException {
        if (date == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        long diff = now - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        int dayDiff = daysBetween(then, today);
        if (dayDiff == 0) {
            return diff / HOUR + "小时前";
        }
        if (dayDiff == 1) {
            return "昨天 " + format(date, "HH:mm");
        }
        if (dayDiff < 7) {
            return dayDiff + "天前";
        }
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return format(date, "MM-dd");
        }
        return format(date, "yyyy-MM-dd");
    }

    /**
     * friendlyFormat of a "yyyy-MM-dd HH:mm:ss" text (as timeStamp2Date gives). Throws
     * IllegalArgumentException when the text is not in that form.
     */
    public static String friendlyFormat(String time) {
        try {
            return friendlyFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time));
        } catch (ParseException | NullPointerException e) {
            throw new IllegalArgumentException("not a yyyy-MM-dd HH:mm:ss time: " + time, e);
        }
    }

    /**
     * A seconds timestamp as "yyyy-MM-dd HH:mm"; "" when it is empty or not a number.
     */
    public static String timeParse(String seconds) {
        try {
            return format(new Date(toMillis(seconds)), "yyyy-MM-dd HH:mm");
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /**
     * A timestamp (seconds or milliseconds) in the given pattern; "" when it is empty or not a
     * number.
     */
    public static String timeStamp2Str(String timeStamp, String pattern) {
        try {
            return format(new Date(toMillis(timeStamp)), pattern);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /**
     * A seconds timestamp in the given pattern. Throws NumberFormatException when it is not a
     * number (the caller shows 未知 then).
     */
    public static String timeStamp2Date(String seconds, String pattern) {
        return format(new Date(toMillis(seconds)), pattern);
    }

    /**
     * A seconds timestamp (fraction dropped) in milliseconds, e.g. "1500000000.7" gives
     * 1500000000000.
     */
    public static long toLong(String seconds) {
        return parseWhole(seconds) * 1000L;
    }

    private static long toMillis(String timeStamp) {
        long value = parseWhole(timeStamp);
        return Math.abs(value) < MILLIS_THRESHOLD ? value * 1000L : value;
    }

    private static long parseWhole(String number) {
        String s = number.trim();
        int dot = s.indexOf('.');
        if (dot != -1) {
            s = s.substring(0, dot);
        }
        return Long.parseLong(s);
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static int daysBetween(Calendar from, Calendar to) {
        Calendar a = (Calendar) from.clone();
        Calendar b = (Calendar) to.clone();
        clearTime(a);
        clearTime(b);
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / (double) DAY);
    }

    private static void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }
}
