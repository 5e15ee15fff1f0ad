package com.fenrelix.project.step.lib;

import android.content.Context;
import android.content.Intent;

public class TodayStepManager {

    /**
     * Starts the step service, or makes a running one register its sensor listener again.
     */
    public static void startTodayStepService(Context context) {
        context.startService(new Intent(context, TodayStepService.class));
    }
}
