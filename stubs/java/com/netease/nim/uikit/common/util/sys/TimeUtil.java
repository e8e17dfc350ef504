// Stand-in for the NIM UIKit's TimeUtil: time labels. All times are milliseconds since the epoch.
package com.netease.nim.uikit.common.util.sys;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * A label relative to now: today "HH:mm"; yesterday "昨天" (plus " HH:mm" unless abbreviate);
     * earlier this week the weekday (plus the time unless abbreviate); this year "M月d日"; older
     * "yyyy年M月d日" (both plus the time unless abbreviate).
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        String time = getDateString(milliseconds, "HH:mm");
        long days = dayDiff(then, now);
        String day;
        if (days == 0) {
            return time;
        } else if (days == 1) {
            day = "昨天";
        } else if (days > 1 && days < 7 && sameWeek(then, now)) {
            day = WEEK_DAYS[then.get(Calendar.DAY_OF_WEEK) - 1];
        } else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            day = getDateString(milliseconds, "M月d日");
        } else {
            day = getDateString(milliseconds, "yyyy年M月d日");
        }
        return abbreviate ? day : day + " " + time;
    }

    public static String getDateString(long milliseconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(milliseconds));
    }

    /** Today "HH:mm", yesterday "昨天", this year "M月d日", older "yyyy年M月d日". */
    public static String getFavoriteCollectTime(long milliseconds) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        long days = dayDiff(then, now);
        if (days == 0) {
            return getDateString(milliseconds, "HH:mm");
        } else if (days == 1) {
            return "昨天";
        } else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return getDateString(milliseconds, "M月d日");
        }
        return getDateString(milliseconds, "yyyy年M月d日");
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" (also without seconds, or a date alone), or a number of epoch
     * seconds (milliseconds when longer than 10 digits). Null when it cannot be read.
     */
    public static Date getDateByStringTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String value = time.trim();
        if (value.matches("\\d+")) {
            long number = Long.parseLong(value);
            return new Date(value.length() > 10 ? number : number * 1000L);
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                format.setLenient(false);
                return format.parse(value);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * Full years from a "yyyy-MM-dd" birthday until today; IllegalArgumentException when it cannot
     * be read or lies in the future.
     */
    public static int getAge(String birthday) {
        Date date;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            format.setLenient(false);
            date = format.parse(birthday);
        } catch (ParseException | NullPointerException e) {
            throw new IllegalArgumentException("bad birthday: " + birthday, e);
        }
        Calendar born = Calendar.getInstance();
        born.setTime(date);
        Calendar now = Calendar.getInstance();
        if (born.after(now)) {
            throw new IllegalArgumentException("birthday in the future: " + birthday);
        }
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /** Whole calendar days from then to now (negative for a future day). */
    private static long dayDiff(Calendar then, Calendar now) {
        Calendar a = (Calendar) then.clone();
        Calendar b = (Calendar) now.clone();
        for (Calendar c : new Calendar[]{a, b}) {
            c.set(Calendar.HOUR_OF_DAY, 12);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / 86400000.0);
    }

    /** Both days lie in the same Monday-to-Sunday week (then at most 6 days before now). */
    private static boolean sameWeek(Calendar then, Calendar now) {
        return weekIndex(then) < weekIndex(now);
    }

    /** Monday 0 .. Sunday 6. */
    private static int weekIndex(Calendar c) {
        return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }
}
