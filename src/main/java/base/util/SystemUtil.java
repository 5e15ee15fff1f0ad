package base.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * Start-up workarounds and the current process name.
 */
public class SystemUtil {

    private static final String TAG = "SystemUtil";

    /**
     * On OPPO ROMs AssetManager.finalize() can time out and the finalizer watchdog then kills the
     * app. The watchdog reports that through the default handler, where it is dropped here.
     */
    public static void fixOppoAssetManager() {
        if (!"OPPO".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        try {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                if ("FinalizerWatchdogDaemon".equals(t.getName()) && e instanceof TimeoutException
                        && String.valueOf(e.getMessage()).contains("AssetManager")) {
                    Log.w(TAG, "ignored: " + e.getMessage());
                } else if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            });
        } catch (Throwable e) {
            Log.w(TAG, "fixOppoAssetManager", e);
        }
    }

    /**
     * Stops the finalizer watchdog daemon (Daemons$FinalizerWatchdogDaemon), so a slow finalize()
     * no longer kills the app. Hidden-API rules block this from Android P on.
     */
    public static void fixWatchDogDaemon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field instance = clazz.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            Object daemon = instance.get(null);
            Method stop = clazz.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            stop.invoke(daemon);
        } catch (Throwable e) {
            Log.w(TAG, "fixWatchDogDaemon", e);
        }
    }

    /**
     * Android P shows a "detected problems with API compatibility" dialog to debuggable apps that
     * use hidden APIs; marking it as already shown keeps it away.
     */
    public static void closeAndroidPDialog() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Object thread = clazz.getDeclaredMethod("currentActivityThread").invoke(null);
            Field shown = clazz.getDeclaredField("mHiddenApiWarningShown");
            shown.setAccessible(true);
            shown.setBoolean(thread, true);
        } catch (Throwable e) {
            Log.w(TAG, "closeAndroidPDialog", e);
        }
    }

    /** Name of the current process, or null when it can't be found. */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Application.getProcessName() != null) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
