/*
 * Runs the home tab. Each time it becomes visible it asks the presenter for the top config, the
 * account and the global coin rate. It then starts a chain of popups through the presenter
 * callbacks: the new-user red packet, then the sign-in hint, then the timed red packet. It also
 * shows or hides the floating reward icons from the config, plays GroMore reward videos before
 * reward claims, and fills the ViewPager with Baidu content channels. The three cached beans are
 * shared by the callbacks, and needDialogShow makes onResume re-run the whole visible flow after
 * the user returns from another screen.
 */
package com.fenrelix.project.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import base.ui.BasePagerFragment
import base.util.DeviceUtils
import base.util.DialogUtil

import com.baidu.mobads.sdk.api.CpuChannelResponse
import com.fenrelix.project.GroMoreAdManager
import com.fenrelix.project.R
import com.fenrelix.project.ad.bd.BdAdManager
import com.fenrelix.project.ad.bd.impl.SimpleCpuListener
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
import com.fenrelix.project.step.util.TimeUtil
import com.fenrelix.project.ui.CashActivity
import com.fenrelix.project.ui.MySignActivity
import com.fenrelix.project.ui.MyRotaryActivity
import com.fenrelix.project.ui.WxLoginActivity
import com.fenrelix.project.util.ProjectDataSourceUtil
import com.fenrelix.project.util.UserUtil
import com.bytedance.msdk.api.AdError
import com.example.gromore.AdPosition
import com.example.gromore.interfaces.IAdLoadCallBack
import com.example.zhuanzhuan.EarnManager
import com.example.zhuanzhuan.bean.RefreshTimeEvent
import com.example.zhuanzhuan.util.CommonUtis

import kotlinx.android.synthetic.main.fragment_home1.*

import org.greenrobot.eventbus.Subscribe

/**
 * Serves as the presenter's view, receiving each request result as a success or failure callback,
 * and as the listener that receives the Baidu channel list requested in requestBdCpu.
 */
class HomeFragment1 : BasePagerFragment<HomeFragmentPresenter>(), HomeFragmentContract.View, SimpleCpuListener {

    /**
     * Set by configSuccess and cleared when the user is not logged in; while it is null, taps on
     * the video, red packet and question icons do nothing.
     */
    private var mHomeTopConfigBean: HomeTopConfigBean? = null

    /**
     * Latest result of getAccountInfoSuccess; the reward dialogs add the new reward to its
     * coinAmount, and show 0 when it is null.
     */
    private var mAccountInfoBean: AccountInfoBean? = null
    /**
     * Supplies goldCoinRate as the divisor for the yuan values; every reward callback unwraps it
     * with !!, so getGlobalOS must have succeeded before any reward arrives.
     */
    private var mGetGlobalOSBean: GetGlobalOSBean? = null

    /**
     * 是否需要显示对话框
     */
    private var needDialogShow = false

    /**
     * Hands this view to the presenter after the base setup, because every callback below is
     * delivered through that link.
     */
    override fun initPresenter() {
        super.initPresenter()
        mPresenter.init(this)
    }

    /**
     * Runs the first load through the same path as re-showing the tab, so both send the same
     * requests and start the same dialog chain.
     */
    override fun loadData() {
        onHiddenChanged(false)
    }

    /**
     * Asks for channels only while the tab strip has no tabs, so repeated visibility does not
     * rebuild the pager; when tab_layout is null the comparison is false and nothing is requested.
     */
    private fun requestBdCpu() {
        if (tab_layout?.tabCount == 0) {
            BdAdManager.requestCpu(context, "YOUR_BAIDU_APP_ID", "106604", this)
        }
    }

    override fun onResume() {
        super.onResume()

        // Set by the icon clicks, the reward ads and the dialogs that open other screens; coming
        // back re-runs the visible flow, which can show the dialog chain again, and the flag is
        // then cleared.
        if (needDialogShow) {
            onHiddenChanged(false)
            needDialogShow = false
        }
        // Runs on every resume, so the chest countdown stays current; when the flag was set,
        // config is requested twice.
        mPresenter.config()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The three requests go out together and their callbacks can arrive in any order, which is
        // why the coin header waits until both the account and the global bean are present.
        if (!hidden) {
            mPresenter.config()
            mPresenter.getAccountInfo()
            mPresenter.getGlobalOS()

            // A logged-out user loses the cached config, so the icon taps stop working, and sees
            // the login prompt dialog, whose OK opens the WeChat login screen.
            if (!UserUtil.isLogin()) {
                mHomeTopConfigBean = null
                home_top_jb_tv?.visibility = View.GONE
                today_step_to_cash?.text = "点击登录赢奖励"
                see_news_tv?.text = "登录开宝箱"
                DialogUtil.newCustomerDialog(activity, object : DialogUtil.OnButtonChooseListner {
                    override fun onOk() {
                        WxLoginActivity.start(context)
                    }
                })
            } else {
                home_top_jb_tv?.visibility = View.VISIBLE
                today_step_to_cash?.text = "提现"
                // Until the first-login award is saved, the chain starts with the new-user red
                // packet, whose callbacks lead on to signInfoList; once it is saved the chain
                // starts at the sign-in step.
                if (!UserUtil.isFirstLoginAward()) {
                    mPresenter.receiveNewsRed()
                } else {
                    mPresenter.signInfoList()
                }
            }

            requestBdCpu()
            // The adapter exists only after onChannelListLoaded; the cast relies on that adapter
            // being a FragmentViewpager of CpuLazyFragmentX pages, and the current tab falls back
            // to index 0 when tab_layout is null.
            val adapter = viewpager.adapter
            if (adapter != null) {
                val fragmentList = (adapter as FragmentViewpager).fragmentList
                val currentFragment = fragmentList?.get(tab_layout?.currentTab ?: 0)
                (currentFragment as CpuLazyFragmentX).doRefreshing()
            }

        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_home1

    override fun onInitializeView() {
        super.onInitializeView()
        // Pads the root by the status bar height, so the content starts below the status bar.
        home_root_layout?.setPadding(0, DeviceUtils.getStatusBarHeight(context), 0, 0)
    }

    override fun onInitializeViewListener() {
        super.onInitializeViewListener()
        // Each icon listener is registered through setOnClickDelay(500) and returns early when
        // UserUtil.checkLogin() reports no login.
        to_rotary_iv?.setOnClickDelay(500) {
            if (!UserUtil.checkLogin()) return@setOnClickDelay
            // Set before leaving, so that onResume re-runs the visible flow when the user comes
            // back from the rotary screen.
            needDialogShow = true
            activity!!.startActivity(Intent(activity, MyRotaryActivity::class.java))
        }
        to_sign_iv?.setOnClickDelay(500) {
            if (!UserUtil.checkLogin()) return@setOnClickDelay
            needDialogShow = true
            activity!!.startActivity(Intent(activity, MySignActivity::class.java))
        }
        // Unlike the rotary and sign icons, this does not set needDialogShow, so returning from
        // the cash screen only refreshes the config.
        today_step_to_cash?.setOnClickDelay(500) {
            if (!UserUtil.checkLogin()) return@setOnClickDelay
            activity!!.startActivity(Intent(activity, CashActivity::class.java))
        }
        home_float_icon_left_see_video?.setOnClickDelay(500) {
            if (!UserUtil.checkLogin()) return@setOnClickDelay
            if (mHomeTopConfigBean != null) {
                upAd(2, 0, 0, -1)
            }
        }
        home_float_icon_left_withdraw_red_packet?.setOnClickDelay(500) {
            if (!UserUtil.checkLogin()) return@setOnClickDelay
            if (mHomeTopConfigBean != null) {
                upAd(3, 0, 0, -1)
            }
        }
        home_float_icon_right_question_mark?.setOnClickDelay(500) {
            if (!UserUtil.checkLogin()) return@setOnClickDelay
            if (mHomeTopConfigBean != null) {
                mPresenter.questionReceive()
            }
        }
        home_float_icon_right_treasure?.setOnClickDelay(500) {
            if (!UserUtil.checkLogin()) return@setOnClickDelay
            // Compares the minutes read on the home news with the chest threshold; for example 3
            // minutes read against watchMinute 5 returns early, while 5 goes on to the claim; when
            // no config is cached the threshold counts as 0.
            val newsReadMinutes = EarnManager.getNewsReadMinutesHome()
            val watchMinute = mHomeTopConfigBean?.suspendChest?.watchMinute
            if (newsReadMinutes < watchMinute ?: 0) return@setOnClickDelay
            mPresenter.suspendChestReceive()
        }
    }

    /**
     * Shows a reward video; [from]: 1 timed red packet, 2 gold coins, 3 red packet, 4 question reward doubling.
     */
    fun upAd(from: Int, totalCanTime: Int, canCount: Int, doubleReceiveId: Int) {
        // Set before the ad is shown, so that when the fragment resumes after the ad the visible
        // flow runs again.
        needDialogShow = true
        // Each branch picks its own AdPosition and, only when the reward video completes, sends
        // preEcpm on to the matching claim; the error and close callbacks are empty, so a failed
        // or unfinished video claims nothing, and a from value outside 1 to 4 does nothing.
        if (from == 1) {
            GroMoreAdManager.loadRewardAd(AdPosition.XSHB, activity, "102222008", object : IAdLoadCallBack {
                override fun adShow() {}

                override fun adClick() {}

                override fun adRewardVideoComplete(preEcpm: String) {
                    Log.d("TTMediationSDK", preEcpm)
                    // "1" marks a claim made after watching; the dismiss path in
                    // queryTimeRedConfigSuccess sends "0". totalCanTime and canCount are passed
                    // through and come back in receiveTimeRedSuccess for the result dialog.
                    mPresenter.receiveTimeRed("1", preEcpm, totalCanTime, canCount)
                }

                override fun adError(adError: AdError) {}

                override fun adClose() {}
            })
        } else if (from == 2) {
            GroMoreAdManager.loadRewardAd(AdPosition.ZGQP, activity, "102222008", object : IAdLoadCallBack {
                override fun adShow() {}

                override fun adClick() {}

                override fun adRewardVideoComplete(preEcpm: String) {
                    Log.d("TTMediationSDK", preEcpm)
                    // The gold claim sends only preEcpm; its result is shown in
                    // goldReceiveSuccess.
                    mPresenter.goldReceive(preEcpm)
                }

                override fun adError(adError: AdError) {}

                override fun adClose() {}
            })
        } else if (from == 3) {
            GroMoreAdManager.loadRewardAd(AdPosition.HBQP, activity, "102222008", object : IAdLoadCallBack {
                override fun adShow() {}

                override fun adClick() {}

                override fun adRewardVideoComplete(preEcpm: String) {
                    Log.d("TTMediationSDK", preEcpm)
                    // Its result is shown in redReceiveSuccess with both the coin and the
                    // withdrawal amounts.
                    mPresenter.redReceive(preEcpm)
                }

                override fun adError(adError: AdError) {}

                override fun adClose() {}
            })
        } else if (from == 4) {
            GroMoreAdManager.loadRewardAd(AdPosition.WHQPFB, activity, "102222008", object : IAdLoadCallBack {
                override fun adShow() {}

                override fun adClick() { }

                override fun adRewardVideoComplete(preEcpm: String) {
                    Log.d("TTMediationSDK", preEcpm)
                    // Sends the id from questionReceiveSuccess as a string; its result is shown in
                    // questionDoubleReceiveSuccess.
                    mPresenter.questionDoubleReceive("$doubleReceiveId")
                }

                override fun adError(adError: AdError) {

                }

                override fun adClose() {

                }
            })
        }
    }

    /**
     * Finds the page for the current tab the same way onHiddenChanged does and asks it to scroll;
     * nothing happens until channels have been loaded.
     */
    fun scrollToTop() {
        val adapter = viewpager.adapter
        if (adapter != null) {
            val fragmentList = (adapter as FragmentViewpager).fragmentList
            val currentFragment = fragmentList?.get(tab_layout?.currentTab ?: 0)
            (currentFragment as CpuLazyFragmentX).scrollToTop()
        }
    }

    fun scrollToBottom() {
        val adapter = viewpager.adapter
        if (adapter != null) {
            val fragmentList = (adapter as FragmentViewpager).fragmentList
            val currentFragment = fragmentList?.get(tab_layout?.currentTab ?: 0)
            (currentFragment as CpuLazyFragmentX).scrollToTop()
        }
    }

    /**
     * Builds one CpuLazyFragmentX per channel, with the channel id and FROM_HOME_NEWS in its
     * arguments, keeping titles index-aligned with pages; three channels give three tabs. An empty
     * list leaves the pager empty, so requestBdCpu asks again the next time the tab is shown.
     */
    override fun onChannelListLoaded(list: List<CpuChannelResponse>) {
        if (list.isEmpty()) return
        val titles = mutableListOf<String>()
        val fragments = mutableListOf<Fragment>()
        for (channel in list) {
            val channelId = channel.channelId
            val channelName = channel.channelName
            val fragment = CpuLazyFragmentX().apply {
                arguments = Bundle().apply {
                    putInt(CpuLazyFragmentX.EXTRA_BUNDLE_CHANNEL_ID, channelId)
                    putInt(CpuLazyFragmentX.EXTRA_BUNDLE_FROM_TASK, CpuLazyFragmentX.FROM_HOME_NEWS)
                }
            }
            fragments.add(fragment)
            titles.add(channelName)
        }
        // Uses childFragmentManager because the pages are nested inside this fragment.
        viewpager.adapter = FragmentViewpager(childFragmentManager, fragments, titles)
        tab_layout.setViewPager(viewpager)
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun querySignDaySuccess(isSign: Boolean) {
    }

    /**
     * rewardType 1 and 4 choose dialog style 1 or 2, and any other type shows no dialog. In every
     * non-null case the award is saved as received and the account is refreshed, so later visits
     * start the chain at the sign-in step.
     */
    override fun receiveNewsRedSuccess(newsRedBean: NewsRedBean?) {
        if (newsRedBean != null) {
            if (newsRedBean.rewardType == 1) {
                DialogUtil.newCustomerDetailsDialog(activity, 1, newsRedBean.amount, object : DialogUtil.OnButtonChooseListnerT {
                    override fun onOk() {
                        needDialogShow = true
                        startActivity(Intent(activity, CashActivity::class.java))
                    }

                    // Dismissing moves the chain on to the sign-in step; OK opens the cash screen
                    // and sets the flag so the chain starts again on return.
                    override fun onCancel() {
                        mPresenter.signInfoList()
                    }
                })
            } else if (newsRedBean.rewardType == 4) {
                DialogUtil.newCustomerDetailsDialog(activity, 2, newsRedBean.amount, object : DialogUtil.OnButtonChooseListnerT {
                    override fun onOk() {
                        needDialogShow = true
                        startActivity(Intent(activity, CashActivity::class.java))
                    }

                    override fun onCancel() {
                        mPresenter.signInfoList()
                    }
                })
            }

            ProjectDataSourceUtil.saveFirstLoginAward()
            mPresenter.getAccountInfo()
        }
    }

    /**
     * A failed new-user claim still moves the chain on to the sign-in step.
     */
    override fun receiveNewsRedFailed(message: String?) {
        mPresenter.signInfoList()
    }

    override fun goldReceiveSuccess(goldReceiveBean: GoldReceiveBean?) {
        // Adds the reward to the coins cached before the claim to show the new total; for example
        // 9000 coins plus 1000 at a rate of 10000 gives 10000 coins, shown as 1.0 yuan. The
        // account and config are refreshed afterwards.
        val value = mAccountInfoBean?.coinAmount?.plus(goldReceiveBean?.coin!!) ?: 0
        val rmb = value.toDouble() / mGetGlobalOSBean?.goldCoinRate!!
        val content = "${value}金币≈${rmb}元"
        DialogUtil.RotaryCommonDialog(activity, "恭喜获得", 1, goldReceiveBean?.coin!!, 0, content, null)
        mPresenter.getAccountInfo()
        mPresenter.config()
    }

    override fun signInfoListSuccess(signInfoListBean: SignInfoListBean?) {
        if (signInfoListBean != null) {
            // Shows the sign-in hint only when isSign is 0; already signed, or a null result, goes
            // straight to the timed red packet step.
            if (signInfoListBean.state?.isSign == 0) {
                DialogUtil.homeSignHintDialog(activity, object : DialogUtil.OnButtonChooseListnerT {
                    override fun onOk() {
                        needDialogShow = true
                        startActivity(Intent(activity, MySignActivity::class.java))
                    }

                    override fun onCancel() {
                        mPresenter.queryTimeRedConfig()
                    }
                })
            } else {
                mPresenter.queryTimeRedConfig()
            }
        } else {
            mPresenter.queryTimeRedConfig()
        }
    }

    override fun queryTimeRedConfigSuccess(timeRedConfigBean: TimeRedConfigBean?) {
        if (timeRedConfigBean != null) {
            // Offers the packet only while today's count is below the daily cap and
            // TimeUtil.canShowDialog allows it for frequencyTime and lastTime. The count passed on
            // is what remains after this one: a cap of 5 with 2 already received gives 2. A null
            // result or a reached cap ends the chain.
            if (timeRedConfigBean.currentDayReceiveNum < timeRedConfigBean.timeRedNum) {
                if (TimeUtil.canShowDialog(timeRedConfigBean.frequencyTime, timeRedConfigBean.lastTime)) {
                    DialogUtil.homeRedPackDialog(activity, timeRedConfigBean.frequencyTime, timeRedConfigBean.timeRedNum - timeRedConfigBean.currentDayReceiveNum - 1, object : DialogUtil.OnButtonChooseListnerT {
                        override fun onOk() {
                            upAd(1, timeRedConfigBean.frequencyTime, timeRedConfigBean.timeRedNum - timeRedConfigBean.currentDayReceiveNum - 1, -1)
                        }

                        override fun onCancel() {
                            // Dismissing reports a claim with "0" and zero counts, in place of
                            // playing the ad.
                            mPresenter.receiveTimeRed("0", "0", 0, 0)
                        }
                    })
                }
            }
        }
    }

    /**
     * Caches the config for the click handlers; each icon is visible only when its isShow is
     * exactly 1, and null or any other value hides it.
     */
    override fun configSuccess(homeTopConfigBean: HomeTopConfigBean?) {
        if (homeTopConfigBean != null) {
            mHomeTopConfigBean = homeTopConfigBean
            if (homeTopConfigBean.gold.isShow != null && homeTopConfigBean.gold.isShow == 1) {
                home_float_icon_left_see_video?.visibility = View.VISIBLE
            } else {
                home_float_icon_left_see_video?.visibility = View.GONE
            }
            if (homeTopConfigBean.red.isShow != null && homeTopConfigBean.red.isShow == 1) {
                home_float_icon_left_withdraw_red_packet?.visibility = View.VISIBLE
            } else {
                home_float_icon_left_withdraw_red_packet?.visibility = View.GONE
            }
            if (homeTopConfigBean.question.isShow != null && homeTopConfigBean.question.isShow == 1) {
                home_float_icon_right_question_mark?.visibility = View.VISIBLE
            } else {
                home_float_icon_right_question_mark?.visibility = View.GONE
            }
            if (homeTopConfigBean.suspendChest.isShow != null && homeTopConfigBean.suspendChest.isShow == 1) {
                home_float_icon_right_treasure_ll?.visibility = View.VISIBLE
                // A watchMinute of -1 hides the chest. Otherwise the label reads open once enough
                // minutes are read; for example a threshold of 10 with 4 read shows
                // changeTimeFormat(6).
                if (homeTopConfigBean.suspendChest.watchMinute != -1) {
                    val newsReadMinutesHome = EarnManager.getNewsReadMinutesHome()
                    if (newsReadMinutesHome >= homeTopConfigBean.suspendChest.watchMinute) {
                        see_news_tv.text = "开宝箱"
                    } else {
                        if (homeTopConfigBean.suspendChest != null) {
                            see_news_tv.text = "看资讯 ${TimeUtil.changeTimeFormat((homeTopConfigBean.suspendChest?.watchMinute!! - EarnManager.getNewsReadMinutesHome()).toInt())}"
                            Log.d("time===>", "${TimeUtil.changeTimeFormat((homeTopConfigBean.suspendChest?.watchMinute!! - EarnManager.getNewsReadMinutesHome()).toInt())}======${homeTopConfigBean.suspendChest?.watchMinute}")
                        } else {
                            home_float_icon_right_treasure_ll?.visibility = View.GONE
                        }
                    }
                } else {
                    home_float_icon_right_treasure_ll?.visibility = View.GONE
                }
            } else {
                home_float_icon_right_treasure_ll?.visibility = View.GONE
            }
        }
    }

    /**
     * Takes the coin amount from rewardType 1 and the withdrawal amount from type 2, with later
     * entries of the same type overwriting earlier ones and "0" as the default; a null or empty
     * list shows nothing.
     */
    override fun receiveTimeRedSuccess(receiveTimeRedBeans: MutableList<ReceiveTimeRedBean>?, totalCanTime: Int, canCount: Int) {
        if (receiveTimeRedBeans != null) {
            if (receiveTimeRedBeans.isNotEmpty()) {
                var coin = "0"
                var withdrawal = "0"
                receiveTimeRedBeans.forEach {
                    if (it != null) {
                        if (it.rewardType == 1) {
                            coin = it.amount
                        } else if (it.rewardType == 2) {
                            withdrawal = it.amount
                        }
                    }
                }
                DialogUtil.redPackAwardDialog(activity, coin, withdrawal, totalCanTime, canCount, object : DialogUtil.OnButtonChooseListner {
                    override fun onOk() {
                        // Queries the timed red config again, so the next packet can appear at
                        // once when the cap and frequency allow it.
                        mPresenter.queryTimeRedConfig()
                    }
                })
            }
        }
    }

    override fun questionReceiveSuccess(questionReceiveBean: QuestionReceiveBean?) {
        if (questionReceiveBean != null) {
            // With doubleReceiveId -1, style 2 is shown and OK only refreshes. Otherwise style 1's
            // OK plays the from-4 ad, which carries the id into questionDoubleReceive.
            if (questionReceiveBean.doubleReceiveId == -1) {
                DialogUtil.homeJBDoubleDialog(activity, 2, questionReceiveBean.coin, object : DialogUtil.OnButtonChooseListnerT {
                    override fun onOk() {
                        mPresenter.getAccountInfo()
                        mPresenter.config()
                    }

                    override fun onCancel() {
                        mPresenter.config()
                    }
                })
            } else {
                DialogUtil.homeJBDoubleDialog(activity, 1, questionReceiveBean.coin, object : DialogUtil.OnButtonChooseListnerT {
                    override fun onOk() {
                        upAd(4, 0, 0, questionReceiveBean.doubleReceiveId)
                    }

                    override fun onCancel() {
                        mPresenter.config()
                    }
                })
            }
        }
    }

    override fun questionDoubleReceiveSuccess(data: Int?) {
        // Same total and yuan arithmetic as goldReceiveSuccess, with data as the reward; data is
        // unwrapped with !!, so a null result throws.
        val value = mAccountInfoBean?.coinAmount?.plus(data!!) ?: 0
        val rmb = value.toDouble() / mGetGlobalOSBean?.goldCoinRate!!
        val content = "${value}金币≈${rmb}元"

        DialogUtil.RotaryCommonDialog(activity, "翻倍成功", 1, data!!, 0, content, null)
        mPresenter.getAccountInfo()
        mPresenter.config()
    }

    override fun suspendChestReceiveSuccess(data: SuspendChestReceiveBean?) {
        // Shows the coin and withdrawal amounts in dialog mode 4, then resets the home reading
        // time, so the config refresh restarts the chest countdown; the account is not refreshed
        // here.
        val value = mAccountInfoBean?.coinAmount?.plus(data?.coin!!) ?: 0
        val rmb = value.toDouble() / mGetGlobalOSBean?.goldCoinRate!!
        val content = "${value}金币≈${rmb}元"

        DialogUtil.RotaryCommonDialog(activity, "", 4, data?.coin!!, data.withdrawal, content, null)
        EarnManager.resetReadNewsTimeHome()
        mPresenter.config()
    }

    override fun getAccountInfoSuccess(accountInfoBean: AccountInfoBean?) {
        // getAccountInfoSuccess and getGlobalOSSuccess run the same check, so whichever arrives
        // second fills the header as coins and CommonUtis.round(coins / rate) yuan; 25000 coins at
        // a rate of 10000 gives round(2.5). A null account hides the header and restores the login
        // text.
        mAccountInfoBean = accountInfoBean
        if (mAccountInfoBean != null && mGetGlobalOSBean != null) {
            home_top_jb_tv?.visibility = View.VISIBLE
            home_top_jb_tv?.text = "${mAccountInfoBean?.coinAmount.toString()}≈${CommonUtis.round(mAccountInfoBean!!.coinAmount / mGetGlobalOSBean!!.goldCoinRate.toDouble())}元"
            today_step_to_cash?.text = "提现"
        } else {
            home_top_jb_tv?.visibility = View.GONE
            today_step_to_cash?.text = "点击登录赢奖励"
        }
    }

    /**
     * Leaves the cached account and the header as they were.
     */
    override fun getAccountInfoFailed(message: String?) {

    }

    override fun redReceiveSuccess(redReceiveBean: RedReceiveBean?) {
        val value = mAccountInfoBean?.coinAmount?.plus(redReceiveBean?.coin!!) ?: 0
        val rmb = value.toDouble() / mGetGlobalOSBean?.goldCoinRate!!
        val content = "${value}金币≈${rmb}元"
        // Mode 4 shows both the coin and the withdrawal amounts; the account and config are
        // refreshed so the header and icons follow.
        DialogUtil.RotaryCommonDialog(activity, "", 4, redReceiveBean?.coin!!, redReceiveBean.withdrawal, content, null)
        mPresenter.getAccountInfo()
        mPresenter.config()
    }

    /**
     * Caches the rate used by every yuan value, then renders the header when the account has
     * already arrived.
     */
    override fun getGlobalOSSuccess(getGlobalOSBean: GetGlobalOSBean?) {
        mGetGlobalOSBean = getGlobalOSBean
        if (mAccountInfoBean != null && mGetGlobalOSBean != null) {
            home_top_jb_tv?.visibility = View.VISIBLE
            home_top_jb_tv?.text = "${mAccountInfoBean?.coinAmount.toString()}≈${CommonUtis.round(
                    mAccountInfoBean!!.coinAmount / mGetGlobalOSBean!!.goldCoinRate.toDouble())}元"
            today_step_to_cash?.text = "提现"
        } else {
            home_top_jb_tv?.visibility = View.GONE
            today_step_to_cash?.text = "点击登录赢奖励"
        }
    }

    override fun getGlobalOSFailed(message: String?) {

    }

    override fun receiveTimeRedFailed(message: String?) {

    }

    override fun getTodayWalk(data: StepTaskWalkBean?) {

    }

    override fun getTodayWalkFaild(list: List<StepTaskWalkBean.WalkRedsBean>) {

    }

    override fun onChannelListLoadedError() {

    }

    /**
     * After a login reported with status 1, requests the new-user packet, the account and the
     * global rate, so the header and the first dialog appear without waiting for the next visit.
     */
    @Subscribe
    fun onEvent(event: SaveLoginEvent) {
        if (event.status == 1) {
            mPresenter.receiveNewsRed()
            mPresenter.getAccountInfo()
            mPresenter.getGlobalOS()
        }
    }

    @Subscribe
    fun onEvent(event: RefreshUIEvent) {
        if (event.code == 1) {
            // Asks for channels only while the fragment is visible, and requestBdCpu still skips
            // the request once tabs exist.
            if (isSupportVisible()){
                requestBdCpu()
            }
        }
    }

    @Subscribe
    fun onEvent(event: RefreshTimeEvent) {
        if (event.status == 1) {
            // Refreshes the config, which recomputes the chest countdown label from the current
            // reading minutes.
            mPresenter?.config()
        }
    }

}
