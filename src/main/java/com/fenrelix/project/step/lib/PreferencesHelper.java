package com.fenrelix.project.step.lib;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stored state of the step counter. The detect offset is today's step count so far: the service
 * adds each rise of the sensor to it, and HomeFragment sets it to the server's count. It is
 * stamped with its day, so a new day reads 0.
 */
public class PreferencesHelper {

    private static final String NAME = "today_step";
    private static final String DETECT_OFFSET = "detect_offset";
    private static final String OFFSET_DAY = "offset_day";
    private static final String LAST_COUNTER = "last_counter";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static void setDetectOffset(Context context, int steps) {
        prefs(context).edit().putInt(DETECT_OFFSET, steps).putString(OFFSET_DAY, today()).apply();
    }

    public static int getDetectOffset(Context context) {
        SharedPreferences sp = prefs(context);
        return today().equals(sp.getString(OFFSET_DAY, "")) ? sp.getInt(DETECT_OFFSET, 0) : 0;
    }

    /**
     * The step-counter sensor's last reading (steps since boot), -1 before the first one.
     */
    public static float getLastCounter(Context context) {
        return prefs(context).getFloat(LAST_COUNTER, -1);
    }

    public static void setLastCounter(Context context, float counter) {
        prefs(context).edit().putFloat(LAST_COUNTER, counter).apply();
    }
}
