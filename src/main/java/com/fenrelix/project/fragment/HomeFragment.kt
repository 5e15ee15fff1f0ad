/*
 * Drives the home tab of a step-and-rewards screen. It starts and binds the step service, then
 * asks the presenter for today's walk data, config, account info and global settings each time the
 * fragment is shown, and draws the presenter's callbacks into views and dialogs. The coin balance
 * appears only once both the account info and the global settings have arrived, because its yuan
 * estimate divides coinAmount by goldCoinRate. Reward buttons either call the presenter directly
 * or go through upAd, where a finished GroMore reward video triggers the matching presenter claim.
 * The needDialogShow flag makes onResume rerun the shown-refresh path after the user returns from
 * another screen, and a Baidu channel list fills a ViewPager of CpuLazyFragmentX pages that are
 * refreshed and scrolled through the adapter's fragment list.
 */
package com.fenrelix.project.fragment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import base.extra.Toaster
import base.ui.BasePagerFragment
import base.util.DeviceUtils
import base.util.DialogUtil
import base.widget.tablayout.SlidingTabLayout

import com.airbnb.lottie.LottieAnimationView
import com.baidu.mobads.sdk.api.CpuChannelResponse
import com.fenrelix.project.App
import com.fenrelix.project.GroMoreAdManager
import com.fenrelix.project.R
import com.fenrelix.project.ad.bd.BdAdManager
import com.fenrelix.project.ad.bd.impl.SimpleCpuListener
import com.fenrelix.project.ad.bd.ui.adaper.RecyclerOnIntemClickListener
import com.fenrelix.project.ad.bd.ui.bean.StepTaskWalkBean
import com.fenrelix.project.ad.bd.ui.fragment.CpuLazyFragmentX
import com.fenrelix.project.ad.bd.ui.helper.FragmentViewpager
import com.fenrelix.project.contract.HomeFragmentContract
import com.fenrelix.project.model.AccountInfoBean
import com.fenrelix.project.model.GetGlobalOSBean
import com.fenrelix.project.model.GoldReceiveBean
import com.fenrelix.project.model.HomeTopConfigBean
import com.fenrelix.project.model.NewsRedBean
import com.fenrelix.project.model.QuestionReceiveBean
import com.fenrelix.project.model.ReceiveTimeRedBean
import com.fenrelix.project.model.RedReceiveBean
import com.fenrelix.project.model.RefreshUIEvent
import com.fenrelix.project.model.SaveLoginEvent
import com.fenrelix.project.model.SignInfoListBean
import com.fenrelix.project.model.SuspendChestReceiveBean
import com.fenrelix.project.model.TimeRedConfigBean
import com.fenrelix.project.presenter.HomeFragmentPresenter
import com.fenrelix.project.step.lib.PreferencesHelper
import com.fenrelix.project.step.lib.TodayStepManager
import com.fenrelix.project.step.lib.TodayStepService
import com.fenrelix.project.step.util.MyLogFile
import com.fenrelix.project.step.util.TimeUtil
import com.fenrelix.project.step.util.UtilsLog
import com.fenrelix.project.ui.CashActivity
import com.fenrelix.project.ui.MyRotaryActivity
import com.fenrelix.project.ui.MySignActivity
import com.fenrelix.project.ui.WxLoginActivity
import com.fenrelix.project.util.AdapterUtil
import com.fenrelix.project.util.ProjectDataSourceUtil
import com.fenrelix.project.util.UserUtil
import com.fenrelix.project.util.ViewHelper
import com.fenrelix.project.widget.main.StepProgressView
import com.bytedance.msdk.api.AdError
import com.example.gromore.AdPosition
import com.example.gromore.interfaces.IAdLoadCallBack
import com.example.zhuanzhuan.EarnManager
import com.example.zhuanzhuan.util.CommonUtis
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import kotlin.math.abs

import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the HomeFragmentContract view for HomeFragmentPresenter and as the SimpleCpuListener
 * that receives the Baidu channel list; mPresenter must be set up in initPresenter before any of
 * these callbacks can fire.
 */
class HomeFragment : BasePagerFragment<HomeFragmentPresenter>(), HomeFragmentContract.View, SimpleCpuListener {
    override fun initPresenter() {
        super.initPresenter()
        // Hands this fragment to the presenter as its view, so every request result comes back
        // through the contract overrides below.
        mPresenter.init(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun loadData() {
        TodayStepManager.startTodayStepService(activity)
        val intent = Intent(activity, TodayStepService::class.java)
        // BIND_AUTO_CREATE creates the service if it is not running, and onServiceConnected then
        // stores the binder in lcBinder, which getTodayWalk uses to push step counts;
        // onDestroyView undoes this binding.
        mActivity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)

        // Reuses the shown-refresh path so the first load and later returns to this tab issue the
        // same requests.
        onHiddenChanged(false)
    }

    /**
     * Releases the binding that loadData made for this view.
     */
    override fun onDestroyView() {
        mActivity.unbindService(serviceConnection)
        super.onDestroyView()
    }

    private fun requestBdCpu() {
        val tabLayout = requireView().findViewById<SlidingTabLayout>(R.id.tab_layout)
        // Requests the channel list only while the tab strip has no tabs, so repeated calls do
        // nothing once onChannelListLoaded has filled the pager; an empty or failed result leaves
        // tabCount at 0, so the next call tries again.
        if (tabLayout != null && tabLayout.tabCount == 0) {
            BdAdManager.requestCpu(context, "YOUR_BAIDU_APP_ID", "YOUR_BAIDU_CPU_ID", this)
        }
    }

    override fun onResume() {
        super.onResume()

        // needDialogShow is set before the user leaves for an ad, the sign screen or the cash
        // screen; on return this reruns the full refresh so balances and dialogs reflect what
        // happened there, and the flag is cleared so later resumes do not repeat it.
        if (needDialogShow) {
            onHiddenChanged(false)
            needDialogShow = false

        }
    }

    /**
     * Runs only when the fragment becomes visible, and sends the walk, config, account and
     * global-settings requests without waiting; their results can return in any order, which is
     * why the balance text is drawn by whichever of getAccountInfoSuccess and getGlobalOSSuccess
     * arrives second. It also starts the dialog chain: news red packet, then sign-in, then the
     * time red packet.
     */
    override fun onHiddenChanged(hidden: Boolean) {

        super.onHiddenChanged(hidden)
        if (!hidden) {
            mPresenter.getTodayWalk()
            mPresenter.config()
            mPresenter.getAccountInfo()
            mPresenter.getGlobalOS()
            // Logged-out users get the balance hidden, the login prompt on the cash button and a
            // new-customer dialog whose OK opens WxLoginActivity.
            if (!UserUtil.isLogin()) {
                requireView().findViewById<TextView>(R.id.home_top_jb_tv)?.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.today_step_to_cash)?.text = "点击登录赢奖励"
                DialogUtil.newCustomerDialog(activity, object : DialogUtil.OnButtonChooseListner {
                    override fun onOk() {
                        WxLoginActivity.start(context)
                    }
                })
            } else {
                requireView().findViewById<TextView>(R.id.home_top_jb_tv)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.today_step_to_cash)?.text = "提现"
                // When isFirstLoginAward is false, the news red packet is claimed first; its
                // failure and its dialog's cancel both lead on to signInfoList, so the chain still
                // reaches sign-in and the time red packet.
                if (!UserUtil.isFirstLoginAward()) {
                    mPresenter.receiveNewsRed()
                } else {
                    mPresenter.signInfoList()
                }
            }
            //显示信息流广告
            requestBdCpu()
            //切换页面刷新当前Fragment的头条数据
            val viewpager = requireView().findViewById<ViewPager>(R.id.viewpager)
            // The adapter is null until onChannelListLoaded sets it, so this refresh happens only
            // after the channel pages exist.
            val adapter = viewpager.adapter
            if (adapter != null) {
                val fragmentList = (adapter as FragmentViewpager).fragmentList
                val currentFragment: Fragment? = if (fragmentList != null) {
                    val tabLayout = requireView().findViewById<SlidingTabLayout>(R.id.tab_layout)
                    // Picks the page of the selected tab, with 0 used when there is no tab layout.
                    fragmentList[tabLayout?.currentTab ?: 0]
                } else {
                    null
                }
                (currentFragment as CpuLazyFragmentX).doRefreshing()
            }
        }
    }

    /**
     * Set before leaving for another screen and read and cleared in onResume.
     */
    private var needDialogShow: Boolean = false
    /**
     * Null until onServiceConnected runs; getTodayWalk checks it before each use.
     */
    private var lcBinder: TodayStepService.LcBinder? = null
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            mActivity.unbindService(this)
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Kept so getTodayWalk can update the service's notification and ask it to report
            // steps.
            lcBinder = service as TodayStepService.LcBinder
        }
    }

    override fun onInitializeView() {
        super.onInitializeView()
        // Pads the root by the status bar height so the content starts below it.
        requireView().findViewById<LinearLayout>(R.id.home_root_layout)?.setPadding(0, DeviceUtils.getStatusBarHeight(context), 0, 0)
        // post runs after layout, so measuredHeight here is the expanded height of the collapsing
        // area; onOffsetChanged compares against it and scrollToTop restores it.
        requireView().findViewById<CollapsingToolbarLayout>(R.id.coordinator_tool_bar_layout)?.post {
            oriHeight = requireView().findViewById<CollapsingToolbarLayout>(R.id.coordinator_tool_bar_layout).measuredHeight
        }
        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout)?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Fires when the app bar is pushed fully up, e.g. offset -480 with oriHeight 480;
                // the collapsing area is then set to height 0 and the title bar shown. While
                // oriHeight is still 0 nothing changes.
                if (oriHeight > 0 && abs(verticalOffset) == oriHeight) {
                    val coordinatorLp = requireView().findViewById<CollapsingToolbarLayout>(R.id.coordinator_tool_bar_layout)?.layoutParams
                    coordinatorLp?.height = 0
                    requireView().findViewById<CollapsingToolbarLayout>(R.id.coordinator_tool_bar_layout)?.layoutParams = coordinatorLp
                    requireView().findViewById<View>(R.id.home_title_layout)?.visibility = View.VISIBLE
                }
            }
        })

        requireView().findViewById<TextView>(R.id.tv_left_action_text)?.setOnClickDelay(500L) {
            // Claims the time red packet without an ad; the same "0"/"0" arguments are sent when
            // the time red dialog is cancelled, while upAd case 1 sends "1" and the ad's eCPM.
            mPresenter.receiveTimeRed("0", "0", 0, 0)
        }

        val earnRecyclerView = requireView().findViewById<RecyclerView>(R.id.earn_money_rv)
        // The adapter is given earnMoneyRedPacketDataArray itself; getTodayWalk and
        // getTodayWalkFaild refill that same list in place and notify, so clicks index into what
        // is shown.
        val earnMoneyRedPacketAdapter = AdapterUtil.getEarnMoneyRedPacketAdapter(context, earnMoneyRedPacketDataArray)
        earnMoneyRedPacketAdapter.setRecyclerOnIntemClickListener(object : RecyclerOnIntemClickListener {
            override fun onClick(view: View?, position: Int) {
                if (!UserUtil.isLogin()) {
                    WxLoginActivity.start(context)
                } else {
                    val walkRed = earnMoneyRedPacketDataArray[position]
                    // State 0 is locked and the toast names the steps needed, 1 is claimable and
                    // sends walkNum as a string to receiveWalkRed, 2 is already claimed; any other
                    // value does nothing.
                    when (walkRed.walkRedState) {
                        0 -> {
                            Toaster.toast("走" + walkRed.walkNum + "步解锁该红包")
                        }
                        1 -> {
                            mPresenter.receiveWalkRed(activity, walkRed.walkNum.toString())
                        }

                        2 -> {
                            Toaster.toast("已领取")
                        }
                    }
                }
            }
        })
        earnRecyclerView.adapter = earnMoneyRedPacketAdapter
        val tvStep = requireView().findViewById<TextView>(R.id.today_step_tv)
        // Applies the DIN bold face to the step count that updateStepUIs writes.
        ViewHelper.setTextViewToDINCondBold(tvStep)
    }

    override fun onInitializeViewListener() {
        super.onInitializeViewListener()
        requireView().findViewById<ImageView>(R.id.to_rotary_iv)?.setOnClickDelay(500L) {
            // Each of these handlers is registered through setOnClickDelay with 500 ms.
            startActivity(Intent(activity, MyRotaryActivity::class.java))
        }
        requireView().findViewById<ImageView>(R.id.to_sign_iv)?.setOnClickDelay(500L) {
            startActivity(Intent(activity, MySignActivity::class.java))
        }
        requireView().findViewById<TextView>(R.id.today_step_to_cash)?.setOnClickDelay(500L) {
            if (!UserUtil.isLogin()) {
                WxLoginActivity.start(context)
            } else {
                startActivity(Intent(activity, CashActivity::class.java))
            }
        }
        requireView().findViewById<LottieAnimationView>(R.id.home_float_icon_left_see_video)?.setOnClickDelay(500L) {
            //////观看视频 立即获取
            upAd(2, 0, 0, 0)
        }
        requireView().findViewById<LottieAnimationView>(R.id.home_float_icon_left_withdraw_red_packet)?.setOnClickDelay(500L) {
            //////看视频立即提现（到余额)
            upAd(3, 0, 0, 0)
        }
        requireView().findViewById<LottieAnimationView>(R.id.home_float_icon_right_question_mark)?.setOnClickDelay(500L) {
            // The result goes to questionReceiveSuccess, which offers either a plain claim or an
            // ad to double it.
            mPresenter.questionReceive()
        }
        requireView().findViewById<LottieAnimationView>(R.id.home_float_icon_right_treasure)?.setOnClickDelay(500L) {
            // As in HomeFragment1: claims once the news reading minutes reach watchMinute (0 when unknown).
            if (EarnManager.getNewsReadMinutesHome() < mHomeTopConfigBean?.suspendChest?.watchMinute ?: 0) return@setOnClickDelay
            // A successful claim resets the home reading minutes in suspendChestReceiveSuccess,
            // which restarts the countdown that configSuccess shows.
            mPresenter.suspendChestReceive()
        }
    }

    /**
     * Cached by getGlobalOSSuccess; its goldCoinRate turns coins into the yuan figure in the
     * balance text and in every reward dialog.
     */
    private var mGetGlobalOSBean: GetGlobalOSBean? = null
    /**
     * Cached by getAccountInfoSuccess; each of the two success callbacks checks the other cache
     * before drawing the balance.
     */
    private var mAccountInfoBean: AccountInfoBean? = null
    /**
     * Backing list of the walk red packet adapter; always cleared and refilled, never replaced.
     */
    private val earnMoneyRedPacketDataArray = mutableListOf<StepTaskWalkBean.WalkRedsBean>()
    /**
     * Latest config; the treasure click reads suspendChest.watchMinute from it.
     */
    private var mHomeTopConfigBean: HomeTopConfigBean? = null
    /**
     * Expanded height of the collapsing area, 0 until the post in onInitializeView has measured
     * it.
     */
    var oriHeight = 0

    fun updateStepUIs(step: Int) {
        // Posts to the UI thread so it can be called from other threads; when the fragment has no
        // activity the update is skipped.
        activity?.runOnUiThread {
            requireView().findViewById<StepProgressView>(R.id.step_progress_view)?.setCurrentStep(step)
            requireView().findViewById<TextView>(R.id.today_step_tv)?.text = step.toString()

        }
    }

    fun isHomeTitleBarShow(): Boolean {
        // True after the app bar collapsed fully or scrollToBottom ran, and false again after
        // scrollToTop.
        return requireView().findViewById<View>(R.id.home_title_layout)?.visibility == View.VISIBLE
    }

    /**
     * Undoes the collapse: hides the title bar, scrolls the selected feed page to its top and
     * gives the collapsing area back its measured height. If oriHeight has not been measured yet
     * the height is set to 0.
     */
    fun scrollToTop() {
        requireView().findViewById<View>(R.id.home_title_layout)?.visibility = View.GONE
        val viewpager = requireView().findViewById<ViewPager>(R.id.viewpager)
        val adapter = viewpager.adapter
        if (adapter != null) {
            val fragmentList = (adapter as FragmentViewpager).fragmentList
            val currentFragment: Fragment? = if (fragmentList != null) {
                val tabLayout = requireView().findViewById<SlidingTabLayout>(R.id.tab_layout)
                fragmentList[tabLayout?.currentTab ?: 0]
            } else {
                null
            }
            (currentFragment as CpuLazyFragmentX).scrollToTop()
        }
        val coordinatorLp = requireView().findViewById<CollapsingToolbarLayout>(R.id.coordinator_tool_bar_layout)?.layoutParams
        coordinatorLp?.height = oriHeight
        requireView().findViewById<CollapsingToolbarLayout>(R.id.coordinator_tool_bar_layout)?.layoutParams = coordinatorLp
    }

    fun scrollToBottom() {
        // Does nothing until oriHeight is measured, so the collapse can later be restored to a
        // known height.
        if (oriHeight > 0) {
            requireView().findViewById<View>(R.id.home_title_layout)?.visibility = View.VISIBLE
            val viewpager = requireView().findViewById<ViewPager>(R.id.viewpager)
            val adapter = viewpager.adapter
            if (adapter != null) {
                val fragmentList = (adapter as FragmentViewpager).fragmentList
                val currentFragment: Fragment? = if (fragmentList != null) {
                    val tabLayout = requireView().findViewById<SlidingTabLayout>(R.id.tab_layout)
                    fragmentList[tabLayout?.currentTab ?: 0]
                } else {
                    null
                }
                (currentFragment as CpuLazyFragmentX).scrollToTop()
            }
            val coordinatorLp = requireView().findViewById<CollapsingToolbarLayout>(R.id.coordinator_tool_bar_layout)?.layoutParams
            coordinatorLp?.height = 0
            requireView().findViewById<CollapsingToolbarLayout>(R.id.coordinator_tool_bar_layout)?.layoutParams = coordinatorLp
        }
    }

    /**
     * from picks the ad slot and the claim made once the reward video completes: 1 time red
     * packet, 2 gold, 3 red packet, 4 doubling a question reward. total_can_time and can_count are
     * used only by case 1 and doubleReceiveId only by case 4; closing or failing ads change
     * nothing, and any other value only sets the flag.
     */
    fun upAd(from: Int, total_can_time: Int, can_count: Int, doubleReceiveId: Int) {
        // Set before the ad loads so the next onResume reruns the refresh.
        needDialogShow = true
        when (from) {
            1 -> {
                GroMoreAdManager.loadRewardAd(AdPosition.XSHB, activity, "YOUR_REWARD_AD_ID", object : IAdLoadCallBack {
                    override fun adRewardVideoComplete(preEcpm: String) {
                        Log.d("TTMediationSDK", preEcpm)
                        // "1" and the ad's eCPM go to the presenter along with the counts, which
                        // come back in receiveTimeRedSuccess for the award dialog.
                        mPresenter.receiveTimeRed("1", preEcpm, total_can_time, can_count)
                    }

                    override fun adClose() {

                    }

                    override fun adClick() {

                    }

                    override fun adShow() {

                    }

                    override fun adError(adError: AdError) {

                    }

                })
            }
            2 -> {
                GroMoreAdManager.loadRewardAd(AdPosition.ZGQP, activity, "YOUR_REWARD_AD_ID", object : IAdLoadCallBack {
                    override fun adRewardVideoComplete(preEcpm: String) {
                        Log.d("TTMediationSDK", preEcpm)
                        // The eCPM string is the only argument of this claim.
                        mPresenter.goldReceive(preEcpm)
                    }

                    override fun adClose() {

                    }

                    override fun adClick() {

                    }

                    override fun adShow() {

                    }

                    override fun adError(adError: AdError) {

                    }

                })
            }
            3 -> {
                GroMoreAdManager.loadRewardAd(AdPosition.HBQP, activity, "YOUR_REWARD_AD_ID", object : IAdLoadCallBack {
                    override fun adRewardVideoComplete(preEcpm: String) {
                        Log.d("TTMediationSDK", preEcpm)
                        // Same pattern as case 2, with the red packet claim.
                        mPresenter.redReceive(preEcpm)
                    }

                    override fun adClose() {

                    }

                    override fun adClick() {

                    }

                    override fun adShow() {

                    }

                    override fun adError(adError: AdError) {

                    }

                })
            }

            4 -> {
                GroMoreAdManager.loadRewardAd(AdPosition.WHQPFB, activity, "YOUR_REWARD_AD_ID", object : IAdLoadCallBack {
                    override fun adRewardVideoComplete(preEcpm: String) {
                        Log.d("TTMediationSDK", preEcpm)
                        // The doubling uses the id from questionReceiveSuccess as a string; the
                        // eCPM is only logged.
                        mPresenter.questionDoubleReceive(doubleReceiveId.toString())
                    }

                    override fun adClose() {

                    }

                    override fun adClick() {

                    }

                    override fun adShow() {

                    }

                    override fun adError(adError: AdError) {

                    }

                })
            }
        }

    }

    /**
     * Builds one CpuLazyFragmentX per channel. An empty list returns early and leaves the tab
     * strip empty, so requestBdCpu asks again on the next show.
     */
    override fun onChannelListLoaded(channelList: MutableList<CpuChannelResponse>) {
        if (channelList.isEmpty()) {
            return
        }

        val titleList: MutableList<String> = mutableListOf()
        val fragmentList: MutableList<Fragment> = mutableListOf()
        for (channelResponse in channelList) {
            val channelId = channelResponse.channelId
            val channelName = channelResponse.channelName
            //创建CpuLazyFragmentX
            val cpuLazyFragment = CpuLazyFragmentX()
            val bundle = Bundle()
            // The channel id tells each page which channel to load.
            bundle.putInt(CpuLazyFragmentX.EXTRA_BUNDLE_CHANNEL_ID, channelId)
            // Each page gets its channel id and the home-news from-task value.
            bundle.putInt(CpuLazyFragmentX.EXTRA_BUNDLE_FROM_TASK, CpuLazyFragmentX.FROM_HOME_NEWS)
            cpuLazyFragment.arguments = bundle
            fragmentList.add(cpuLazyFragment)
            titleList.add(channelName)
        }
        // The adapter pairs fragmentList and titleList by index, e.g. the third channel's page
        // sits under its name in the third tab; once setViewPager fills the tabs, requestBdCpu
        // stops asking.
        requireView().findViewById<ViewPager>(R.id.viewpager).adapter = FragmentViewpager(childFragmentManager, fragmentList, titleList)
        requireView().findViewById<SlidingTabLayout>(R.id.tab_layout).setViewPager(requireView().findViewById<ViewPager>(R.id.viewpager))

        requireView().findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

    }

    override fun onChannelListLoadedError() {
    }

    /**
     * Even on failure a walk red list is supplied, and it replaces what is shown.
     */
    override fun getTodayWalkFaild(data: List<StepTaskWalkBean.WalkRedsBean>) {
        earnMoneyRedPacketDataArray.clear()
        earnMoneyRedPacketDataArray.addAll(data)
        requireView().findViewById<RecyclerView>(R.id.earn_money_rv).adapter?.notifyDataSetChanged()
    }

    override fun receiveTimeRedFailed(payload: String) {
    }

    override fun getAccountInfoFailed(payload: String) {
    }

    /**
     * Always refreshes the walk red list. Only while App's isNormalJb flag is true and the user is
     * logged in does it also take the server's step count: it stores it as the detect offset,
     * clears the flag, updates the service notification and the on-screen count.
     */
    override fun getTodayWalk(data: StepTaskWalkBean?) {
        earnMoneyRedPacketDataArray.clear()
        earnMoneyRedPacketDataArray.addAll(data?.walkReds!!)
        requireView().findViewById<RecyclerView>(R.id.earn_money_rv).adapter?.notifyDataSetChanged()
        val runReal = App.getInstance()?.isNormalJb()!!
        if (runReal) {
            if (!UserUtil.isLogin()) {
                return
            }
            MyLogFile.saveLogInfoToFile("获取服务端步数；userSteps" + data.walkNum.toString() + " offset=" + data.offset)
            // The server's walkNum becomes the step detector's offset.
            PreferencesHelper.setDetectOffset(mContext, data.walkNum)
            // Cleared so later walk results only refresh the list until the flag is set again.
            App.getInstance()?.setNormalJb(false)

            if (lcBinder != null) {
                lcBinder!!.updateNotific(data.walkNum, data.offset)
            }
            updateStepUIs(data.walkNum)
            // Reports only on exact multiples of 100: walkNum 300 reports, 250 and 0 do not.
            if (data.walkNum > 0 && data.walkNum % 100 == 0) {
                //每100步上报一次 领取一次 //在stepOkhttpPost回调中刷新兑换步数
                UtilsLog.d("每100步上报一次 领取一次 在stepOkhttpPost回调中刷新兑换步数" + data.walkNum)
                if (lcBinder!=null){
                    lcBinder!!.doStepToServer()
                }
            }
        }
    }

    ///获取全局参数失败
    override fun getGlobalOSFailed(payload: String) {
    }

    /**
     * Stores the settings and draws the balance if account info is already cached; otherwise it
     * shows the logged-out look until getAccountInfoSuccess arrives.
     */
    override fun getGlobalOSSuccess(globalConfigBean: GetGlobalOSBean?) {
        mGetGlobalOSBean = globalConfigBean
        ////同时控制界面效果
        if (mAccountInfoBean != null && globalConfigBean != null) {
            //这里显示布局
            requireView().findViewById<TextView>(R.id.home_top_jb_tv)?.visibility = View.VISIBLE
            // Text is coins, then "≈", then coins divided by goldCoinRate rounded by
            // CommonUtis.round, then the yuan unit; 12345 coins at rate 10000 gives 1.2345 before
            // rounding.
            requireView().findViewById<TextView>(R.id.home_top_jb_tv)?.text = (mAccountInfoBean?.coinAmount.toString()
                + "≈" + CommonUtis.round(mAccountInfoBean?.coinAmount!!.toDouble() / mGetGlobalOSBean!!.goldCoinRate) + "元")
            requireView().findViewById<TextView>(R.id.today_step_to_cash)?.text = "提现"
        } else {
            //这里不显示
            requireView().findViewById<TextView>(R.id.home_top_jb_tv)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.today_step_to_cash)?.text = "点击登录赢奖励"
        }
    }

    /**
     * Mirror of getGlobalOSSuccess, so whichever of the two arrives second draws the balance.
     */
    override fun getAccountInfoSuccess(accountInfoBean: AccountInfoBean?) {
        mAccountInfoBean = accountInfoBean
        if (mAccountInfoBean != null && mGetGlobalOSBean != null) {
            //这里显示布局
            requireView().findViewById<TextView>(R.id.home_top_jb_tv)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.home_top_jb_tv)?.text = (mAccountInfoBean?.coinAmount.toString()
                + "≈" + CommonUtis.round(mAccountInfoBean?.coinAmount!!.toDouble() / mGetGlobalOSBean!!.goldCoinRate) + "元")
            requireView().findViewById<TextView>(R.id.today_step_to_cash)?.text = "提现"
        } else {
            //这里不显示
            requireView().findViewById<TextView>(R.id.home_top_jb_tv)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.today_step_to_cash)?.text = "点击登录赢奖励"
        }
    }

    override fun redReceiveSuccess(redReceiveBean: RedReceiveBean?) {
        // Estimates the new balance as the cached balance plus this reward, e.g. 1000 + 200 = 1200
        // coins, or 0 with no account info; at rate 10000 the dialog shows 0.12 yuan without
        // rounding.
        val preCoin = if (mAccountInfoBean != null) {
            mAccountInfoBean?.coinAmount!! + redReceiveBean?.coin!!
        } else 0
        val preRmb = preCoin.toDouble() / mGetGlobalOSBean?.goldCoinRate!!

        DialogUtil.RotaryCommonDialog(activity, "", 4, redReceiveBean?.coin!!, redReceiveBean.withdrawal, "" + preCoin + "金币≈" + preRmb + "元", null)
        // Reloads the real balance and the icon config after the dialog is shown.
        mPresenter.getAccountInfo()
        mPresenter.config()
    }

    /**
     * Same estimate as redReceiveSuccess, using the doubled coin amount returned for the question
     * reward.
     */
    override fun questionDoubleReceiveSuccess(coin: Int?) {
        val preCoin = if (mAccountInfoBean != null) {
            mAccountInfoBean?.coinAmount!! + coin!!
        } else 0
        val preRmb = preCoin.toDouble() / mGetGlobalOSBean?.goldCoinRate!!

        DialogUtil.RotaryCommonDialog(activity, "翻倍成功", 1, coin!!, 0, "" + preCoin + "金币≈" + preRmb + "元", null)
        mPresenter.getAccountInfo()
        mPresenter.config()
    }

    /**
     * Same estimate for the chest reward; the account is not reloaded here.
     */
    override fun suspendChestReceiveSuccess(data: SuspendChestReceiveBean?) {
        val preCoin = if (mAccountInfoBean != null) {
            mAccountInfoBean?.coinAmount!! + data?.coin!!
        } else 0
        val preRmb = preCoin.toDouble() / mGetGlobalOSBean?.goldCoinRate!!
        DialogUtil.RotaryCommonDialog(activity, "", 4, data?.coin!!, data.withdrawal, "" + preCoin + "金币≈" + preRmb + "元", null)
        // Resets reading minutes so configSuccess counts down to the next chest from zero.
        EarnManager.resetReadNewsTimeHome()
        mPresenter.config()
    }

    /**
     * doubleReceiveId -1 means no doubling is on offer, so dialog type 2 just refreshes on OK; any
     * other id opens dialog type 1, whose OK plays a reward video through upAd case 4 to double
     * the coins.
     */
    override fun questionReceiveSuccess(questionReceiveBean: QuestionReceiveBean?) {
        if (questionReceiveBean != null) {
            if (questionReceiveBean.doubleReceiveId == -1) {
                DialogUtil.homeJBDoubleDialog(activity, 2, questionReceiveBean.coin, object : DialogUtil.OnButtonChooseListnerT {
                    override fun onOk() {
                        ////刷新界面
                        mPresenter.getAccountInfo()
                        mPresenter.config()
                    }

                    override fun onCancel() {
                        ////刷新界面
                        mPresenter.config()
                    }
                })
            } else {
                DialogUtil.homeJBDoubleDialog(activity, 1, questionReceiveBean.coin, object : DialogUtil.OnButtonChooseListnerT {
                    override fun onOk() {
                        ////看广告领取
                        upAd(4, 0, 0, questionReceiveBean.doubleReceiveId)
                    }

                    override fun onCancel() {
                        ////刷新界面
                        mPresenter.config()
                    }
                })
            }
        }
    }

    /**
     * Caches the config and shows each floating icon only when its isShow is 1; any other value
     * hides it.
     */
    override fun configSuccess(homeTopConfigBean: HomeTopConfigBean?) {
        if (homeTopConfigBean != null) {
            mHomeTopConfigBean = homeTopConfigBean
            if (homeTopConfigBean.gold!!.isShow == 1) {
                //show
                requireView().findViewById<LottieAnimationView>(R.id.home_float_icon_left_see_video)?.visibility = View.VISIBLE
            } else {
                //hide
                requireView().findViewById<LottieAnimationView>(R.id.home_float_icon_left_see_video)?.visibility = View.GONE
            }
            if (homeTopConfigBean.red!!.isShow == 1) {
                //show
                requireView().findViewById<LottieAnimationView>(R.id.home_float_icon_left_withdraw_red_packet)?.visibility = View.VISIBLE
            } else {
                //hide
                requireView().findViewById<LottieAnimationView>(R.id.home_float_icon_left_withdraw_red_packet)?.visibility = View.GONE
            }
            if (homeTopConfigBean.question!!.isShow == 1) {
                //show
                requireView().findViewById<LottieAnimationView>(R.id.home_float_icon_right_question_mark)?.visibility = View.VISIBLE
            } else {
                //hide
                requireView().findViewById<LottieAnimationView>(R.id.home_float_icon_right_question_mark)?.visibility = View.GONE
            }
            if (homeTopConfigBean.suspendChest!!.isShow == 1) {
                //show
                requireView().findViewById<LinearLayout>(R.id.home_float_icon_right_treasure_ll)?.visibility = View.VISIBLE
                // watchMinute -1 hides the chest even when isShow is 1.
                if (homeTopConfigBean.suspendChest!!.watchMinute == -1) {
                    requireView().findViewById<LinearLayout>(R.id.home_float_icon_right_treasure_ll)?.visibility = View.GONE
                } else {
                    //显示开宝箱
                    if (EarnManager.getNewsReadMinutesHome() >= homeTopConfigBean.suspendChest!!.watchMinute!!) {
                        requireView().findViewById<TextView>(R.id.see_news_tv).text = "开宝箱"
                    } else {
                        if (homeTopConfigBean.suspendChest != null) {
                            requireView().findViewById<TextView>(R.id.see_news_tv).text = "看资讯 " + TimeUtil.changeTimeFormat((homeTopConfigBean.suspendChest!!.watchMinute!!.toInt() - EarnManager.getNewsReadMinutesHome()).toInt())
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.home_float_icon_right_treasure_ll)?.visibility = View.GONE
                        }
                    }
                }
            } else {
                //hide
                requireView().findViewById<LinearLayout>(R.id.home_float_icon_right_treasure_ll)?.visibility = View.GONE
            }
        }
    }

    /**
     * Offers the time red packet only while today's claims are below timeRedNum and
     * TimeUtil.canShowDialog accepts frequencyTime and lastTime.
     */
    override fun queryTimeRedConfigSuccess(timeRedConfigBean: TimeRedConfigBean?) {
        if (timeRedConfigBean != null) {
            if (timeRedConfigBean.currentDayReceiveNum < timeRedConfigBean.timeRedNum) {
                //可领取 去查询间隔时间是否足够
                val frequencyTime = timeRedConfigBean.frequencyTime
                val lastTime = timeRedConfigBean.lastTime
                val canShowDialog = TimeUtil.canShowDialog(frequencyTime.toInt(), lastTime)
                if (canShowDialog) {
                    ////领取间隔可以 弹窗
                    DialogUtil.homeRedPackDialog(activity, timeRedConfigBean.frequencyTime, timeRedConfigBean.timeRedNum -
                        timeRedConfigBean.currentDayReceiveNum -
                        1, object : DialogUtil.OnButtonChooseListnerT {
                        override fun onOk() {
                            /////调用时间红包领取广告
                            upAd(1, timeRedConfigBean.frequencyTime,
                                timeRedConfigBean.timeRedNum -
                                    timeRedConfigBean.currentDayReceiveNum -
                                    1, -1)
                        }

                        override fun onCancel() {
                            // Cancel still claims the packet, without an ad.
                            mPresenter.receiveTimeRed("0", "0", 0, 0)
                        }
                    })
                } else {
                    ////弹窗 No
                }
            } else {
                //不可领取
            }
        }
    }

    /**
     * Same estimate as redReceiveSuccess for the gold reward, with no withdrawal amount shown.
     */
    override fun goldReceiveSuccess(goldReceiveBean: GoldReceiveBean?) {
        val preCoin = if (mAccountInfoBean != null) {
            mAccountInfoBean?.coinAmount!! + goldReceiveBean?.coin!!
        } else 0
        val preRmb = preCoin.toDouble() / mGetGlobalOSBean?.goldCoinRate!!

        DialogUtil.RotaryCommonDialog(activity, "恭喜获得", 1, goldReceiveBean?.coin!!, 0, "" + preCoin + "金币≈" + preRmb + "元", null)
        mPresenter.getAccountInfo()
        mPresenter.config()
    }

    /**
     * Shows the sign hint only when state.isSign is 0; every other case, including a null bean or
     * state, goes straight on to queryTimeRedConfig.
     */
    override fun signInfoListSuccess(signInfoListBean: SignInfoListBean?) {
        if (signInfoListBean != null) {
            if (signInfoListBean.state != null) {
                if (signInfoListBean.state.isSign == 0) {
                    DialogUtil.homeSignHintDialog(activity, object : DialogUtil.OnButtonChooseListnerT {
                        override fun onOk() {
                            // Set so returning from the sign screen reruns the refresh, which can
                            // continue the dialog chain.
                            needDialogShow = true
                            startActivity(Intent(activity, MySignActivity::class.java))
                        }

                        override fun onCancel() {
                            mPresenter.queryTimeRedConfig()
                        }
                    })
                } else {
                    //请求时间广告
                    mPresenter.queryTimeRedConfig()
                }
            } else {
                //请求时间广告
                mPresenter.queryTimeRedConfig()
            }
        } else {
            //请求时间广告
            mPresenter.queryTimeRedConfig()
        }
    }

    override fun querySignDaySuccess(isSign: Boolean) {
    }

    /**
     * With a null or empty list nothing is shown.
     */
    override fun receiveTimeRedSuccess(receiveTimeRedBeans: MutableList<ReceiveTimeRedBean>?, total_can_time: Int,
                                       can_count: Int
    ) {

        if (receiveTimeRedBeans != null && receiveTimeRedBeans.size > 0) {

            var coin = "0"
            var withdrawal = "0"
            // rewardType 1 supplies the coin amount and 2 the withdrawal amount; if one type
            // repeats, the last one wins, and a missing type stays "0".
            for (index in 0 until receiveTimeRedBeans.size) {
                val bean = receiveTimeRedBeans[index]
                if (bean != null) {
                    if (bean.rewardType == 1) {
                        coin = bean.amount
                    } else if (bean.rewardType == 2) {
                        withdrawal = bean.amount
                    }
                }
            }
            DialogUtil.redPackAwardDialog(activity, coin, withdrawal, total_can_time, can_count, object : DialogUtil.OnButtonChooseListner {
                override fun onOk() {
                    // Re-queries the config after the award dialog, so another time red packet can
                    // be offered if the count and interval allow.
                    mPresenter.queryTimeRedConfig()
                }
            })
        }
    }

    override fun receiveNewsRedFailed(payload: String) {
        // A failed news red packet still moves the chain on to sign-in.
        mPresenter.signInfoList()
    }

    /**
     * rewardType 1 opens dialog type 1 and 4 opens dialog type 2; other types show no dialog. OK
     * goes to the cash screen with needDialogShow set, while cancel moves on to sign-in.
     */
    override fun receiveNewsRedSuccess(newsRedBean: NewsRedBean?) {
        if (newsRedBean != null) {
            if (newsRedBean.rewardType == 1) {
                DialogUtil.newCustomerDetailsDialog(activity, 1,  newsRedBean.amount, object : DialogUtil.OnButtonChooseListnerT {
                    override fun onOk() {
                        needDialogShow = true
                        startActivity(Intent(activity, CashActivity::class.java))
                    }

                    override fun onCancel() {
                        mPresenter.signInfoList()
                    }
                })
            } else if (newsRedBean.rewardType == 4) {
                DialogUtil.newCustomerDetailsDialog(activity, 2,  newsRedBean.amount, object : DialogUtil.OnButtonChooseListnerT {
                    override fun onOk() {
                        needDialogShow = true
                        startActivity(Intent(activity, CashActivity::class.java))
                    }

                    override fun onCancel() {
                        mPresenter.signInfoList()
                    }
                })
            }
            // Saved for any non-null response, including reward types that show no dialog, and
            // followed by a balance reload.
            ProjectDataSourceUtil.saveFirstLoginAward()
            mPresenter.getAccountInfo()
        }
    }

    @Subscribe
    fun onEvent(event: SaveLoginEvent) {
        // After a login with status 1, claims the news red packet and reloads the balance and
        // global settings, so the balance text can appear.
        if (event.status == 1) {
            mPresenter.receiveNewsRed()
            mPresenter.getAccountInfo()
            mPresenter.getGlobalOS()
        }
    }

    @Subscribe
    fun onEvent(event: RefreshUIEvent) {
        // Reloads the feed channels only while this fragment is visible; requestBdCpu still skips
        // the request if tabs already exist.
        if (event.code == 1 && isSupportVisible) {
            requestBdCpu()
        }
    }
}
