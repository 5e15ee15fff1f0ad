/*
 * Shows the user's account page: login state, profile, coin, coupon and fragment balances, a cash
 * balance derived from coins, a feed ad, and tiles that open other screens. Each resume or unhide
 * runs resumeRefresh. When logged out it shows placeholders; otherwise it renders the cached user
 * and asks both the view model and the presenter for fresh data. The view model's LiveData saves
 * and renders the user. The presenter's two success callbacks store their results in shared
 * fields, and the balances render only once both are present, so the two replies may arrive in
 * either order.
 */
package com.fenrelix.project.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import base.ui.BasePagerFragment
import base.util.DialogUtil
import base.util.isDoubleClick

import com.fenrelix.project.GroMoreAdManager
import com.fenrelix.project.R
import com.fenrelix.project.contract.MineFragmentContract
import com.fenrelix.project.model.AccountInfoBean
import com.fenrelix.project.model.GetGlobalOSBean
import com.fenrelix.project.model.MainEventBean
import com.fenrelix.project.model.RefreshUIEvent
import com.fenrelix.project.model.UserBean
import com.fenrelix.project.presenter.MineFragmentPresenter
import com.fenrelix.project.util.ProjectDataSourceUtil
import com.fenrelix.project.util.UserUtil
import com.fenrelix.project.viewmodel.MineViewModel
import com.fenrelix.project.widget.CircleImageView
import com.fenrelix.project.ui.CashActivity
import com.fenrelix.project.ui.CashCouponListActivity
import com.fenrelix.project.ui.GoldDetailsActivity
import com.fenrelix.project.ui.MyFragmentActivity
import com.fenrelix.project.ui.MyRotaryActivity
import com.fenrelix.project.ui.MySignActivity
import com.fenrelix.project.ui.OnlineServiceActivity
import com.fenrelix.project.ui.UserInfoActivity
import com.fenrelix.project.ui.WxLoginActivity
import com.bumptech.glide.Glide
import com.bytedance.msdk.api.AdError
import com.example.gromore.AdPosition
import com.example.gromore.interfaces.IAdLoadCallBack
import com.example.zhuanzhuan.util.CommonUtis

import org.greenrobot.eventbus.EventBus

/**
 * Implements the contract's view side so the presenter can report account and global-settings
 * results through the four success and failure callbacks below.
 */
class MineFragment : BasePagerFragment<MineFragmentPresenter>(), MineFragmentContract.View {
    override fun onInitializeView() {
        super.onInitializeView()
    }

    override fun initPresenter() {
        super.initPresenter()
        // Registers this fragment with the presenter; without it, getAccountInfo and getGlobalOS
        // would have no view to call back.
        mPresenter.init(this)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume means that coming back from the login, cash or detail screens
        // shows current login state and balances.
        resumeRefresh()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A fragment switched by show/hide gets no onResume, so becoming visible again must
        // trigger the same refresh.
        if (!hidden) {
            resumeRefresh()
        }
    }


    /**
     * In the logged-in branch this touches viewModel, which is lateinit and only assigned in
     * onInitializeViewListener; that method must have run first, or access throws
     * UninitializedPropertyAccessException.
     */
    private fun resumeRefresh() {
        loadAd()
        // TextUtils.isEmpty is true for both null and "", so a missing token and an empty token
        // are both treated as logged out.
        if (TextUtils.isEmpty(ProjectDataSourceUtil.getUserToken())) {
            requireView().findViewById<TextView>(R.id.mine_go_cash_tv).text = "未登录"
            requireView().findViewById<TextView>(R.id.tv_name).text = "未登录"
            requireView().findViewById<TextView>(R.id.tv_id).text = "登录领红包"
            // Balances go back to "0" and the grey colour, the same state the failure callbacks
            // set, so numbers from an earlier session are not left on screen.
            requireView().findViewById<TextView>(R.id.mine_gold_tv)?.text = "0"
            requireView().findViewById<TextView>(R.id.mine_cash_coupon_tv)?.text = "0"
            requireView().findViewById<TextView>(R.id.mine_fragment_tv)?.text = "0"
            requireView().findViewById<TextView>(R.id.mine_cash_account_tv)?.text = "0"
            requireView().findViewById<TextView>(R.id.mine_cash_account_tv)?.setTextColor(
                resources.getColor(R.color.color_616161)
            )
            requireView().findViewById<CircleImageView>(R.id.mine_icon_iv).setImageResource(
                R.mipmap.default_head
            )
        } else {
            requireView().findViewById<TextView>(R.id.mine_go_cash_tv).text = "去提现"
            // Draws the cached profile at once so name and avatar are not blank while getUserInfo
            // is in flight; the LiveData observer overwrites it when fresh data arrives.
            renderUserInfoViews(ProjectDataSourceUtil.getUserModel())
            viewModel.getUserInfo()
            // The account and global-settings requests are independent; only their combined result
            // fills the balance section.
            mPresenter.getAccountInfo()
            mPresenter.getGlobalOS()
        }
    }

    override fun onInitializeViewListener() {
        super.onInitializeViewListener()

        // ViewModelProvider(this) scopes the view model to this fragment, so repeated refreshes
        // reuse one instance and one LiveData.
        viewModel = ViewModelProvider(this)[MineViewModel::class.java]
        // Each user pushed by the view model is saved first, so the next resumeRefresh's cached
        // render (ProjectDataSourceUtil.getUserModel) shows it, and is then drawn.
        viewModel.liveData.observe(this, Observer {
            ProjectDataSourceUtil.saveUserModel(it)
            renderUserInfoViews(it)
        })

        //旋转
        requireView().findViewById<LinearLayout>(R.id.to_setting)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Clicks that isDoubleClick(500) reports are ignored, so a quick second tap does
                // not start the screen twice; the same guard wraps every listener here.
                if (!isDoubleClick(500)) {
                    // Most tiles share this gate: without a login they open the WeChat login
                    // screen instead of their target.
                    if (!UserUtil.isLogin()) {
                        WxLoginActivity.start(this@MineFragment.context)
                    } else {
                        startActivity(Intent(activity, MyRotaryActivity::class.java))
                    }
                }
            }

        })
        requireView().findViewById<LinearLayout>(R.id.mine_message_layout)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!isDoubleClick(500)) {
                        if (!UserUtil.isLogin()) {
                            WxLoginActivity.start(this@MineFragment.context)
                        } else {
                            startActivity(Intent(activity, UserInfoActivity::class.java))
                        }
                    }
                }

            })
        requireView().findViewById<LinearLayout>(R.id.cash_coupon_layout)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!isDoubleClick(500)) {
                        if (!UserUtil.isLogin()) {
                            WxLoginActivity.start(this@MineFragment.context)
                        } else {
                            startActivity(Intent(activity, CashCouponListActivity::class.java))
                        }
                    }
                }

            })
        requireView().findViewById<ConstraintLayout>(R.id.jb_cl)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!isDoubleClick(500)) {
                        if (!UserUtil.isLogin()) {
                            WxLoginActivity.start(this@MineFragment.context)
                        } else {
                            startActivity(Intent(activity, CashActivity::class.java))
                        }
                    }
                }

            })
        requireView().findViewById<ConstraintLayout>(R.id.txq_shuoming_cl)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!isDoubleClick(500)) {
                        if (!UserUtil.isLogin()) {
                            WxLoginActivity.start(this@MineFragment.context)
                        } else {

                            // Only explains withdrawal coupons. The fragment handles nothing after
                            // OK beyond posting RefreshUIEvent(2, MainEventBean(2)) on the default
                            // EventBus; any reaction is left to subscribers of that event.
                            DialogUtil.showRotaryRuleDialogCanClose(
                                activity, "什么是提现券？",
                                "提现券用于“福利提现”，可通过签到和做任务领取。",
                                "领提现券", object : DialogUtil.OnButtonChooseListner {
                                    override fun onOk() {
                                        EventBus.getDefault().post(
                                            RefreshUIEvent(
                                                2,
                                                MainEventBean(2)
                                            )
                                        )
                                    }

                                }
                            )


                        }
                    }
                }

            })
        // This card and mine_fragment_layout below both lead to MyFragmentActivity, so either
        // entry reaches the same screen.
        requireView().findViewById<ConstraintLayout>(R.id.shou_ji_sui_pian_cl)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!isDoubleClick(500)) {
                        if (!UserUtil.isLogin()) {
                            WxLoginActivity.start(this@MineFragment.context)
                        } else {
                            startActivity(Intent(activity, MyFragmentActivity::class.java))
                        }
                    }
                }

            })
        //手机碎片
        requireView().findViewById<LinearLayout>(R.id.mine_fragment_layout)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!isDoubleClick(500)) {
                        if (!UserUtil.isLogin()) {
                            WxLoginActivity.start(this@MineFragment.context)
                        } else {
                            startActivity(Intent(activity, MyFragmentActivity::class.java))
                        }
                    }
                }

            })
        requireView().findViewById<LinearLayout>(R.id.gold_details_layout)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!isDoubleClick(500)) {
                        if (!UserUtil.isLogin()) {
                            WxLoginActivity.start(this@MineFragment.context)
                        } else {
                            startActivity(Intent(activity, GoldDetailsActivity::class.java))
                        }
                    }
                }

            })
        requireView().findViewById<LinearLayout>(R.id.online_service_layout)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!isDoubleClick(500)) {
                        // The one entry with no login check: online service opens for logged-out
                        // users too.
                        startActivity(Intent(activity, OnlineServiceActivity::class.java))
                    }
                }

            })
        //到旋转
        requireView().findViewById<ImageView>(R.id.to_rotary_iv)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (!isDoubleClick(500)) {
                    if (!UserUtil.isLogin()) {
                        WxLoginActivity.start(this@MineFragment.context)
                    } else {
                        startActivity(Intent(activity, MyRotaryActivity::class.java))
                    }
                }
            }

        })
        //到签到
        requireView().findViewById<ImageView>(R.id.to_sign_iv)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (!isDoubleClick(500)) {
                    if (!UserUtil.isLogin()) {
                        WxLoginActivity.start(this@MineFragment.context)
                    } else {
                        startActivity(Intent(activity, MySignActivity::class.java))
                    }
                }
            }

        })
        // Same gate as the other tiles with its branches in reverse order: logged in opens the
        // profile, otherwise login.
        requireView().findViewById<CircleImageView>(R.id.mine_icon_iv)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!isDoubleClick(500)) {
                        if (UserUtil.isLogin()) {
                            startActivity(Intent(activity, UserInfoActivity::class.java))
                        } else {
                            WxLoginActivity.start(this@MineFragment.context)
                        }
                    }
                }

            })
        // This label reads "去提现" or "未登录" depending on resumeRefresh, but the click decides login
        // by UserUtil.isLogin rather than by the label text.
        requireView().findViewById<TextView>(R.id.mine_go_cash_tv)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!isDoubleClick(500)) {
                        if (UserUtil.isLogin()) {
                            startActivity(Intent(activity, CashActivity::class.java))
                        } else {
                            WxLoginActivity.start(this@MineFragment.context)
                        }
                    }
                }

            })
    }

    /**
     * Ignores a null user, leaving whatever is shown. Nicknames longer than 7 characters are cut
     * to their first 6, e.g. "ABCDEFGH" becomes "ABCDEF", while a 7-character name is shown whole.
     * A null nickname keeps the previous name text.
     */
    private fun renderUserInfoViews(user: UserBean?) {
        if (user == null) return
        Glide.with(this)
            .load(user.wxImg)
            .into(requireView().findViewById<CircleImageView>(R.id.mine_icon_iv))

        if (user.wxNickname != null)
            requireView().findViewById<TextView>(R.id.tv_name).text =
                if (user.wxNickname.length > 7) user.wxNickname?.substring(0, 6) else user.wxNickname
        requireView().findViewById<TextView>(R.id.tv_id).text = "ID " + user.appUserId
    }

    @SuppressLint("SetTextI18n")
    override fun getGlobalOSSuccess(getGlobalOSBean: GetGlobalOSBean?) {
        mGetGlobalOSBean = getGlobalOSBean
        if (mAccountInfoBean == null || mGetGlobalOSBean == null) return
        requireView().findViewById<TextView>(R.id.mine_gold_tv)?.text =
            mAccountInfoBean?.coinAmount.toString()
        requireView().findViewById<TextView>(R.id.mine_cash_coupon_tv)?.text =
            mAccountInfoBean?.withdrawalAmount.toString()
        requireView().findViewById<TextView>(R.id.mine_fragment_tv)?.text =
            mAccountInfoBean?.phoneAmount.toString()

        //用户金币 / 兑换比例 = 账户余额

        requireView().findViewById<TextView>(R.id.mine_cash_account_tv)?.text =
            CommonUtis.round(mAccountInfoBean!!.coinAmount.toDouble() / mGetGlobalOSBean!!.goldCoinRate)
                .toString()

        // Red marks a computed balance; grey is used for the "0" placeholder in the logged-out and
        // failure states.
        requireView().findViewById<TextView>(R.id.mine_cash_account_tv)?.setTextColor(
            resources.getColor(R.color.color_FB2828)
        )
    }

    /**
     * Resets the displayed balances only; mGetGlobalOSBean keeps its earlier value, so a later
     * account success can still render using the older settings.
     */
    override fun getGlobalOSFailed(message: String?) {
        requireView().findViewById<TextView>(R.id.mine_gold_tv)?.text = "0"
        requireView().findViewById<TextView>(R.id.mine_cash_coupon_tv)?.text = "0"
        requireView().findViewById<TextView>(R.id.mine_fragment_tv)?.text = "0"
        requireView().findViewById<TextView>(R.id.mine_cash_account_tv)?.text = "0"
        requireView().findViewById<TextView>(R.id.mine_cash_account_tv)?.setTextColor(
            resources.getColor(R.color.color_616161)
        )
    }


    @SuppressLint("SetTextI18n")
    override fun getAccountInfoSuccess(accountInfoBean: AccountInfoBean?) {
        // Mirror of getGlobalOSSuccess: stores the account info and waits until the global
        // settings are also present before filling all four balance views.
        mAccountInfoBean = accountInfoBean
        if (mAccountInfoBean == null || mGetGlobalOSBean == null) return
        requireView().findViewById<TextView>(R.id.mine_gold_tv)?.text =
            mAccountInfoBean?.coinAmount.toString()
        requireView().findViewById<TextView>(R.id.mine_cash_coupon_tv)?.text =
            mAccountInfoBean?.withdrawalAmount.toString()
        requireView().findViewById<TextView>(R.id.mine_fragment_tv)?.text =
            mAccountInfoBean?.phoneAmount.toString()

        //用户金币 / 兑换比例 = 账户余额

        requireView().findViewById<TextView>(R.id.mine_cash_account_tv)?.text =
            CommonUtis.round(mAccountInfoBean!!.coinAmount.toDouble() / mGetGlobalOSBean!!.goldCoinRate)
                .toString()

        requireView().findViewById<TextView>(R.id.mine_cash_account_tv)?.setTextColor(
            resources.getColor(R.color.color_FB2828)
        )

    }

    /**
     * Like getGlobalOSFailed, this resets the views but leaves mAccountInfoBean as it was.
     */
    override fun getAccountInfoFailed() {
        requireView().findViewById<TextView>(R.id.mine_gold_tv)?.text = "0"
        requireView().findViewById<TextView>(R.id.mine_cash_coupon_tv)?.text = "0"
        requireView().findViewById<TextView>(R.id.mine_fragment_tv)?.text = "0"
        requireView().findViewById<TextView>(R.id.mine_cash_account_tv)?.text = "0"
        requireView().findViewById<TextView>(R.id.mine_cash_account_tv)?.setTextColor(
            resources.getColor(R.color.color_616161)
        )
    }

    /**
     * Assigned in onInitializeViewListener and used by resumeRefresh to request the user; its
     * LiveData feeds renderUserInfoViews.
     */
    lateinit var viewModel: MineViewModel
    /**
     * These two fields are shared by both success callbacks and are never cleared, not even in the
     * logged-out branch of resumeRefresh, so values from a prior session persist until replaced.
     */
    private var mAccountInfoBean: AccountInfoBean? = null
    private var mGetGlobalOSBean: GetGlobalOSBean? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Runs on every refresh, whether logged in or not, loading a feed ad for the MINEBOTTOM
     * position into frame_ad. The callbacks are empty, so load errors, shows, clicks and closes
     * leave the page unchanged.
     */
    private fun loadAd() {

        GroMoreAdManager.loadFeedAd(AdPosition.MINEBOTTOM, activity,
            "102220420", requireView().findViewById<FrameLayout>(R.id.frame_ad),
            object : IAdLoadCallBack {
                override fun adError(adError: AdError?) {
                }

                override fun adShow() {

                }

                override fun adClick() {

                }

                override fun adClose() {

                }

            })
    }
}
