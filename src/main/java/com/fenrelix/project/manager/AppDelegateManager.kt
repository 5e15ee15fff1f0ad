/*
 * Drives application startup. attachBaseContext applies SystemUtil patches, and onCreate sets up
 * MMKV, toasts and logging. Only if ProjectDataSourceUtil.isUserRead() is true does onCreate go on
 * to initThirdInMainProcess, which starts the third-party SDKs. Within that method, some steps are
 * limited to the main process while the rest run in whatever process calls it. It also zeroes the
 * per-day watch total in MMKV when the stored day is not today, so MMKVUtils.init has to run
 * before it.
 */
package com.fenrelix.project.manager

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import base.extra.Toaster
import base.util.DeviceUtils
import base.util.MMKVUtils
import base.util.SystemUtil

import cn.jpush.android.api.JPushInterface

import com.blankj.utilcode.util.LogUtils
import com.fenrelix.project.CrashHandler
import com.fenrelix.project.R
import com.fenrelix.project.ad.bd.BdAdManager
import com.fenrelix.project.util.DateUtils
import com.fenrelix.project.util.LifeCycleUtil
import com.fenrelix.project.util.ProjectDataSourceUtil
import com.example.gromore.GMAdManagerHolder
import com.example.zhuanzhuan.EarnManager
import com.example.zhuanzhuan.constant.EarnConstants
import com.ishumei.smantifraud.SmAntiFraud
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure

import io.reactivex.internal.functions.Functions
import io.reactivex.plugins.RxJavaPlugins

object AppDelegateManager {

    fun attachBaseContext(context: Context?) {
        SystemUtil.fixOppoAssetManager()
        SystemUtil.fixWatchDogDaemon()
    }

    fun onCreate(app: Application) {
        //初始化mmkv
        MMKVUtils.init()
        SystemUtil.closeAndroidPDialog()
        //init toast
        Toaster.init(app)

        LogUtils.getConfig()
                .setGlobalTag("ayb")
                // 设置 log 总开关，包括输出到控制台和文件
                .setLogSwitch(false)
        // When this is false, none of the SDKs below are started from onCreate.
        if (ProjectDataSourceUtil.isUserRead()) {
            initThirdInMainProcess(app)
        }

    }

    fun initThirdInMainProcess(app: Application) {
        // Only the main process, named as the package, passes; secondary processes named
        // "<package>:name" and a null process name fail the check.
        if (SystemUtil.getProcessName(app) == app.packageName) {
            // OAID lookup, the ad SDK, lifecycle tracking and the install receiver start only in
            // the main process.
            DeviceUtils.obtainOAid(app)

            //初始化广告
            BdAdManager.init(app)

            //添加 应用程序的生命周期监听
            LifeCycleUtil.initLifecycle(app)
            registAppInstallReceiver(app)
        }
        // From here on every step runs in any process that calls this method, not only the main
        // one.
        CrashReport.initCrashReport(app, "YOUR_BUGLY_APP_ID", true)
        GMAdManagerHolder.init(app)
        EarnManager.getInstance().init(app)
        JPushInterface.setDebugMode(true)
        JPushInterface.init(app)
        // Repeats the main-process check itself, so the anti-fraud SDK still starts only in the
        // main process.
        initShuMeiSDK(app)
        //隔日重置累计时长
        resetXsp()
        //全局异常捕获
        CrashHandler.getInstance().init(app)
        //友盟统计
        UMConfigure.preInit(app, "YOUR_UMENG_APP_KEY", DeviceUtils.getMarketId())
        // preInit is called before init with the same key, and the market id serves as the channel
        // for both.
        UMConfigure.init(app, "YOUR_UMENG_APP_KEY", DeviceUtils.getMarketId(), UMConfigure.DEVICE_TYPE_PHONE, "")
        // With an empty consumer, RxJava errors that cannot be delivered to a subscriber are
        // dropped instead of reaching the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(Functions.emptyConsumer())
    }

    fun registAppInstallReceiver(app: Application) {
        val packageInstalledReceiver = PackageInstalledReceiver()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED) //接收安装广播
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED) //接收卸载广播
        // Package add and remove broadcasts carry a package: URI, so without this scheme the
        // filter would match none of them.
        filter.addDataScheme("package")
        // Registered at runtime on the Application, so the receiver only gets broadcasts while the
        // app process is alive.
        app.registerReceiver(packageInstalledReceiver, filter)
    }

    /**
     * 准备数美信息
     */
    private fun initShuMeiSDK(app: Application) {
        if (SystemUtil.getProcessName(app) == app.packageName) {
            val options = SmAntiFraud.SmOption()
            options.organization = "YOUR_SHUMEI_ORGANIZATION"
            options.appId = "YOUR_SHUMEI_APP_ID"
            // The public key comes from a string resource, while the organization and app id are
            // set inline.
            options.publicKey = app.resources.getString(R.string.sm_appkey)
            // 初始化
            val result = SmAntiFraud.create(app, options)
            // The result is only logged; startup goes on whatever it returns.
            Log.e("AppDelegateManager", "数美初始化结果:" + result)
        }
    }

    private fun resetXsp() {//当前时间与保存的时间不同
        // Same day-change rule the video tab uses: a new day zeroes the total and stamps the
        // current time, so each launch on a new day starts from 0.
        if (!DateUtils.isSameDay(MMKVUtils.getLong(EarnConstants.TOTAL_XSP_DATE), System.currentTimeMillis())) {
            MMKVUtils.setLong(EarnConstants.TOTAL_XSP_SECONDS, 0)
            MMKVUtils.setLong(EarnConstants.TOTAL_XSP_DATE, System.currentTimeMillis())
        }
    }
}
