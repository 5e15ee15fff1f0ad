package com.fenrelix.project.util

import android.content.Intent
import android.text.TextUtils

import com.fenrelix.project.App
import com.fenrelix.project.ui.WxLoginActivity

object UserUtil {

    /** Logged in = a token is stored. */
    @JvmStatic
    fun isLogin(): Boolean = !TextUtils.isEmpty(ProjectDataSourceUtil.getUserToken())

    /** False when logged out, after opening the login screen. */
    fun checkLogin(): Boolean {
        if (isLogin()) return true
        val app = App.getInstance()
        app.startActivity(Intent(app, WxLoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return false
    }

    fun isFirstLoginAward(): Boolean = ProjectDataSourceUtil.isFirstLoginAward()

    /** Name of a phone-fragment record's source (the backend's sourceType numbers). */
    fun findNameBySourceType(sourceType: Int): String = when (sourceType) {
        1 -> "签到"
        2 -> "转盘抽奖"
        3 -> "任务奖励"
        4 -> "兑换手机"
        else -> "其他"
    }
}
