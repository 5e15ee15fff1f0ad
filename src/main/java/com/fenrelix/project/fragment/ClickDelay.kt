package com.fenrelix.project.fragment

import android.os.SystemClock
import android.view.View

/**
 * Sets a click listener that runs [block] only when at least [delayMillis] have passed since the
 * last click it accepted; clicks in between are dropped.
 */
fun View.setOnClickDelay(delayMillis: Long, block: (View) -> Unit) {
    var lastAccepted = -delayMillis
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastAccepted >= delayMillis) {
            lastAccepted = now
            block(it)
        }
    }
}
