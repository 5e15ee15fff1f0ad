package base.util

import android.os.SystemClock

private var lastAcceptedClick = 0L

/**
 * True when the previous accepted call was less than [intervalMs] ago; otherwise accepts this one.
 */
fun isDoubleClick(intervalMs: Long): Boolean {
    val now = SystemClock.elapsedRealtime()
    if (lastAcceptedClick != 0L && now - lastAcceptedClick < intervalMs) {
        return true
    }
    lastAcceptedClick = now
    return false
}
