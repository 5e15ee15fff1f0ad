package com.fenrelix.project.step.util;

import android.util.Log;

/**
 * Debug log of the step counter.
 */
public class UtilsLog {

    private static final String TAG = "TodayStep";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
