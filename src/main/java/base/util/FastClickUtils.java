package base.util;

import android.os.SystemClock;

/**
 * True when called again within {@link #INTERVAL_MS} of the last accepted call.
 */
public class FastClickUtils {

    private static final long INTERVAL_MS = 500;
    private static long sLastTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastTime != 0 && now - sLastTime < INTERVAL_MS) {
            return true;
        }
        sLastTime = now;
        return false;
    }
}
