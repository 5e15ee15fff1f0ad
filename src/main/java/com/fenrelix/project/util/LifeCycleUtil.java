/*
 * Tracks the foreground activity from the lifecycle callbacks of every activity. A resume makes
 * that activity the top one, and a pause clears it. So getTopActivity returns null between screens
 * and while the app is in the background.
 */
package com.fenrelix.project.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the activity that is currently in the foreground (resumed), null when none is.
 */
public class LifeCycleUtil {

    private static Activity topActivity;

    public static Activity getTopActivity() {
        return topActivity;
    }

    /**
     * Must run before any activity resumes, or getTopActivity stays null until the next resume.
     */
    public static void initLifecycle(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // The identity check stops a pausing activity from clearing a different activity
                // that is already recorded as the top one.
                if (topActivity == activity) {
                    topActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
