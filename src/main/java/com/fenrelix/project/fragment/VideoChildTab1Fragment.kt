/*
 * Hosts a CpuAdView content feed and keeps a per-day total of how long this tab is on screen.
 * onInitializeView builds the view and adds it to cpu_video_container. loadData requests content
 * and starts a 500 ms polling loop that pauses the view while the fragment is hidden; the loop
 * runs until doLazyLoadData sets canStopCheck. onVisible and onInvisible resume and pause the view
 * and share visibleTime to add each visible stretch to a total kept in MMKV under
 * TOTAL_XSP_SECONDS, with its day in TOTAL_XSP_DATE. A RefreshUIEvent with code 1 reloads content
 * only while the tab is visible.
 */
package com.fenrelix.project.fragment

import android.util.Log
import android.widget.RelativeLayout

import base.ui.BasePagerFragment
import base.ui.EmptyContract
import base.ui.EmptyPresenter
import base.util.FastClickUtils
import base.util.MMKVUtils

import com.baidu.mobads.sdk.api.CpuAdView
import com.fenrelix.project.R
import com.fenrelix.project.ad.bd.BdAdManager
import com.fenrelix.project.model.RefreshUIEvent
import com.fenrelix.project.util.DateUtils
import com.example.zhuanzhuan.constant.EarnConstants

import org.greenrobot.eventbus.Subscribe

class VideoChildTab1Fragment : BasePagerFragment<EmptyPresenter>(), EmptyContract.View {

    /**
     * Created once in onInitializeView and null before that, so every later use goes through a
     * safe call.
     */
    private var cpuAdView: CpuAdView? = null
    /**
     * Set only in doLazyLoadData; once true, checkIsVideoStart returns at its first step, which
     * ends every pending polling chain.
     */
    private var canStopCheck = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_tab_1
    }

    fun doRefresh() {

    }

    override fun onInitializeView() {
        super.onInitializeView()
        // Most callbacks only log; onLpContentStatus is the only one that acts, on an "act" value
        // of "vstart".
        cpuAdView = BdAdManager.getVideoView(context, object : CpuAdView.CpuAdViewInternalStatusListener {
            val TAG = "VideoStatusListener"
            override fun onAdImpression(impressionAdNums: String) {
                Log.i(TAG, "onAdImpression: $impressionAdNums")
            }

            override fun onAdClick() {
                Log.i(TAG, "onAdClick:")
            }

            override fun onLpContentStatus(data: MutableMap<String, out Any>) {
                // Values are read as Any? and type-checked before being appended, so missing keys
                // or values of another type are left out of the log, e.g. {type="video",
                // act="vstart", vduration=30} logs "type = video,act =  vstart,vduration =  30".
                val type: Any? = data.get("type")
                val contentId: Any? = data.get("contentId")
                val act: Any? = data.get("act")
                val vduration: Any? = data.get("vduration")
                val vprogress: Any? = data.get("vprogress")
                val webContentH: Any? = data.get("webContentH")
                val webScroolY: Any? = data.get("webScroolY")
                val builder = StringBuilder()
                if (type is String) {
                    builder.append("type = ").append(type)
                }
                if (contentId is String) {
                    builder.append(",contentId = ").append(contentId)
                }
                if (act is String) {
                    builder.append(",act =  ").append(act)
                }
                if (vduration is Int) {
                    builder.append(",vduration =  ").append(vduration)
                }
                if (vprogress is Int) {
                    builder.append(",vprogress = ").append(vprogress)
                }
                if (webContentH is Int) {
                    builder.append(", webContentH = ").append(webContentH)
                }
                if (webScroolY is Int) {
                    builder.append(",webScroolY = ").append(webScroolY)
                }
                // A video start restarts the polling loop, which pauses the view again if the tab
                // is hidden, unless canStopCheck is already true.
                if ("vstart" == act) {
                    checkIsVideoStart()
                }
                Log.d(TAG, "onLpCustomEventCallBack: $builder")
            }

            override fun onExitLp() {
                Log.d(TAG, "onExitLp: 退出sdk详情页")
            }

            override fun loadDataError(message: String) {
                Log.i(TAG, "loadDataError: $message")
            }

            override fun onContentClick() {
                Log.i(TAG, "onContentClick: ")
            }

            override fun onContentImpression(impressionContentNums: String) {
                Log.i(TAG, "onContentImpression: $impressionContentNums")
            }
        })
        // MATCH_PARENT in both directions makes the ad view fill the container; the centre rule
        // only matters if the container sizes it smaller.
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        // requireView throws if the fragment's view does not exist yet, so this must run after the
        // layout is inflated.
        requireView().findViewById<RelativeLayout>(R.id.cpu_video_container).addView(cpuAdView, layoutParams)
    }

    override fun doLazyLoadData() {
        super.doLazyLoadData()
        canStopCheck = true
    }

    /**
     * Polls every 500 ms, pausing the view whenever isSupportVisible reports false, so content
     * that starts while the tab is hidden does not keep playing.
     */
    private fun checkIsVideoStart() {
        if (canStopCheck) {
            return
        }
        if (!isSupportVisible()) {
            cpuAdView?.onPause()
        }
        // Each run schedules the next one, so every call starts its own chain; loadData and a
        // "vstart" event can therefore leave two chains running side by side.
        cpuAdView?.postDelayed(object : Runnable {
            override fun run() {
                checkIsVideoStart()
            }
        }, 500)
    }

    override fun loadData() {
        super.loadData()
        cpuAdView?.requestData()
        checkIsVideoStart()
    }

    /**
     * Start time of the current visible stretch, set in onVisible and subtracted in onInvisible;
     * it is not set when TASK_XSP_STATUS is 1.
     */
    private var visibleTime = 0L

    override fun onVisible() {
        super.onVisible()
        // When FastClickUtils reports a fast repeat, the whole visibility change is skipped,
        // including the resume and the time bookkeeping.
        if (!FastClickUtils.isFastDoubleClick()) {
            Log.e("Video1Tab", "onVisible")
            cpuAdView?.onResume()
            if (EarnConstants.TASK_XSP_STATUS == 1) {
                MMKVUtils.setLong(EarnConstants.TOTAL_XSP_SECONDS, 0)
                MMKVUtils.setLong(EarnConstants.TOTAL_XSP_DATE, System.currentTimeMillis())
            } else {
                // Same day: only the start time is marked. New day: the total is zeroed and
                // re-dated first, then the start time is marked.
                if (DateUtils.isSameDay(MMKVUtils.getLong(EarnConstants.TOTAL_XSP_DATE), System.currentTimeMillis())) {
                    visibleTime = System.currentTimeMillis()
                } else {
                    MMKVUtils.setLong(EarnConstants.TOTAL_XSP_SECONDS, 0)
                    MMKVUtils.setLong(EarnConstants.TOTAL_XSP_DATE, System.currentTimeMillis())
                    visibleTime = System.currentTimeMillis()
                }
            }
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        if (!FastClickUtils.isFastDoubleClick()) {
            Log.e("Video1Tab", "onInvisible")
            cpuAdView?.onPause()
            // With the status at 1, the total is zeroed on every visibility change, so nothing
            // accumulates.
            if (EarnConstants.TASK_XSP_STATUS == 1) {
                MMKVUtils.setLong(EarnConstants.TOTAL_XSP_SECONDS, 0)
                MMKVUtils.setLong(EarnConstants.TOTAL_XSP_DATE, System.currentTimeMillis())
            } else {
                if (DateUtils.isSameDay(MMKVUtils.getLong(EarnConstants.TOTAL_XSP_DATE), System.currentTimeMillis())) {
                    // The total is kept in milliseconds, e.g. a stored 60000 with visibleTime at
                    // 10:00:00.000 and this call at 10:00:30.000 stores 90000.
                    val totalXspMillis = MMKVUtils.getLong(EarnConstants.TOTAL_XSP_SECONDS)
                    val diffMillis = System.currentTimeMillis() - visibleTime
                    MMKVUtils.setLong(EarnConstants.TOTAL_XSP_SECONDS, totalXspMillis + diffMillis)
                    MMKVUtils.setLong(EarnConstants.TOTAL_XSP_DATE, System.currentTimeMillis())
                } else {
                    MMKVUtils.setLong(EarnConstants.TOTAL_XSP_SECONDS, 0)
                    MMKVUtils.setLong(EarnConstants.TOTAL_XSP_DATE, System.currentTimeMillis())
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cpuAdView?.onDestroy()
    }

    /**
     * Pauses here too; there is no onResume override, so the view is resumed only from onVisible.
     */
    override fun onPause() {
        super.onPause()
        cpuAdView?.onPause()
    }

    @Subscribe
    fun onEvent(refreshUIEvent: RefreshUIEvent) {
        // Reloads only for code 1 and only while visible; other codes, or the event arriving while
        // the tab is hidden, are ignored.
        if (refreshUIEvent.code == 1) {
            if (isSupportVisible()) {
                cpuAdView?.requestData()
            }
        }
    }

}
