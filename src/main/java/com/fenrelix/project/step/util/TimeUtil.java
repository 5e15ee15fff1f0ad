package com.fenrelix.project.step.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** ms timestamp -> "yyyy-MM-dd HH:mm". */
    public static String convertDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** Now plus the given days, as "yyyy-MM-dd HH:mm:ss". */
    public static String getNextDay(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(calendar.getTime());
    }

    /** "yyyy-MM-dd HH:mm:ss" -> ms timestamp as text. */
    public static String dateToStamp(String time) throws ParseException {
        return String.valueOf(new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(time).getTime());
    }

    /** Minutes as text, e.g. 18 -> "18分钟", 75 -> "1小时15分钟"; below 0 counts as 0. */
    public static String changeTimeFormat(int minutes) {
        minutes = Math.max(0, minutes);
        return minutes < 60 ? minutes + "分钟" : minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    /** True when at least frequencySeconds have passed since lastTime (ms). */
    public static boolean canShowDialog(int frequencySeconds, long lastTime) {
        return System.currentTimeMillis() - lastTime >= frequencySeconds * 1000L;
    }
}
