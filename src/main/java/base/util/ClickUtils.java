package base.util;

import android.os.SystemClock;

/**
 * Drops a click that comes within {@link #INTERVAL_MS} of the last accepted one.
 */
public class ClickUtils {

    private static final long INTERVAL_MS = 500;
    private static long sLastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < INTERVAL_MS) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
