package com.fenrelix.project.util

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.fenrelix.project.R

/**
 * Reward effects.
 */
object TaskEarnUtils {

    /** A coin appears in the middle of the activity, rises and fades, then is removed. */
    fun playGold(activity: Activity) {
        val decor = activity.window.decorView as ViewGroup
        val size = (48 * activity.resources.displayMetrics.density).toInt()
        val coin = ImageView(activity)
        coin.setImageResource(R.mipmap.sign_jinbi_1)
        decor.addView(coin, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
        coin.animate()
            .translationY(-3f * size)
            .alpha(0f)
            .setDuration(800)
            .withEndAction { decor.removeView(coin) }
            .start()
    }
}
