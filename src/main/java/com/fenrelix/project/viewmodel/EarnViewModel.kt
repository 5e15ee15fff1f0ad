/*
 * Backs an earn-tasks screen. Each fetch method calls a service API on the io scheduler, observes
 * on the main thread and posts the result to its own MutableLiveData for the screen to observe.
 * The install-and-open task runs over several steps. requestTaskAd shows a start dialog, plays a
 * rewarded ad and compares APK lists taken before and after it to find a new APK. It then offers
 * to install that APK or to open an app already installed. onResume reads the flags set along the
 * way and finally claims the reward through receiveTaskReward. startInstallAd, startOpenApp,
 * startOpenAppTimeStamp and preEcpmAd carry that state while the user is in another app, so the
 * host must call onResume on each resume for the flow to go on.
 */
package com.fenrelix.project.viewmodel

import android.app.Activity
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import base.extra.Toaster
import base.http.BaseResponse
import base.http.HttpManager
import base.http.HttpSubscriberNew
import base.util.DeviceUtils
import base.util.DialogUtil
import base.util.EarnDialogUtil

import com.fenrelix.project.GroMoreAdManager
import com.fenrelix.project.TaskAdManager
import com.fenrelix.project.ad.bd.ui.bean.EarnTaskBean
import com.fenrelix.project.ad.bd.ui.bean.EarnTaskFinishBean
import com.fenrelix.project.fragment.EarnFragment
import com.fenrelix.project.manager.PackageInstalledReceiver
import com.fenrelix.project.model.AccountInfoBean
import com.fenrelix.project.model.ClickPassCompleteBean
import com.fenrelix.project.model.ClickPassListBean
import com.fenrelix.project.model.ContinuitySignTaskListBean
import com.fenrelix.project.model.GetGlobalOSBean
import com.fenrelix.project.model.SignInfoListBean
import com.fenrelix.project.util.TaskEarnUtils

import com.bytedance.msdk.api.AdError
import com.example.gromore.AdPosition
import com.example.gromore.interfaces.IAdLoadCallBack

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.ResourceSubscriber

class EarnViewModel : ViewModel() {
    /**
     * Replaced with the response data on each successful task-list fetch; errors leave the last
     * list in place.
     */
    val liveData : MutableLiveData<List<EarnTaskBean>> = MutableLiveData()
    /**
     * Unlike the other LiveData, this one receives null on any failure, so observers must handle
     * null as well as a bean.
     */
    val liveDataAccount = MutableLiveData<AccountInfoBean>()
    /**
     * This LiveData and the next two change only when a response has code 200 and non-null data;
     * any other outcome leaves the previous value.
     */
    val liveDataGlobalOS = MutableLiveData<GetGlobalOSBean>()
    val liveDataSignInfo = MutableLiveData<SignInfoListBean>()
    val liveDataContinuitySignTaskList = MutableLiveData<List<ContinuitySignTaskListBean>>()
    /**
     * Receives either the server's levels or a built-in seven-level default, so an observer gets a
     * value whenever a response arrives.
     */
    val liveDataClickPassBean = MutableLiveData<ClickPassListBean>()
    val liveDataClickPassCompleteBean = MutableLiveData<ClickPassCompleteBean>()
    /**
     * Set only after the user confirms an install, and cleared by the next onResume, which then
     * moves on to the open-app step.
     */
    var startInstallAd = false
    /**
     * Together with the timestamp below, set when the target app is launched; onResume uses the
     * elapsed time to decide whether to pay out.
     */
    var startOpenApp = false
    var startOpenAppTimeStamp = 0L
    var preEcpmAd = ""
    private val taskAdManager = TaskAdManager()
    /**
     * Filled in adShow and adRewardVideoComplete and diffed to find the APK that appeared during
     * the ad.
     */
    private var apksBeforeAd: ArrayList<String>? = null
    private var apksAfterAd: ArrayList<String>? = null

    /**
     * Any error is ignored, so on failure observers simply keep the earlier list.
     */
    fun getTaskList(){
        HttpManager.getMineServiceApi()
            .getTaskList(DeviceUtils.getMarketId(),"03230")
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : ResourceSubscriber<BaseResponse<List<EarnTaskBean>>>(){
                override fun onNext(t: BaseResponse<List<EarnTaskBean>>) {
                    liveData.postValue(t.data)
                }
                override fun onError(t: Throwable?) {}
                override fun onComplete() {}
            })
    }

    /**
     * The gold effect plays before the request is sent, so it shows even if the claim fails. On
     * success the reward dialog gets the returned list and the task list is fetched again so the
     * claimed task's state refreshes.
     */
    fun receiveTaskReward(act: Activity, type: Int, ecpm: Double){
        TaskEarnUtils.playGold(act)
        HttpManager.getMineServiceApi().receiveTaskReward(type, ecpm)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : ResourceSubscriber<BaseResponse<List<EarnTaskFinishBean>>>() {
                override fun onNext(t: BaseResponse<List<EarnTaskFinishBean>>) {
                    EarnDialogUtil.zzRewardDialog(act, type, t.data)
                    getTaskList()
                }
                override fun onError(t: Throwable?) {}
                override fun onComplete() {}
            })
    }

    /**
     * The fragment is told only on a successful response; on an error it gets no callback.
     */
    fun completeTask(fragment: EarnFragment, type: Int) {
        HttpManager.getMineServiceApi().completeTask(type)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : ResourceSubscriber<BaseResponse<String?>>() {
                override fun onNext(t: BaseResponse<String?>) {
                    fragment.finishTask(type)
                }
                override fun onError(t: Throwable?) {}
                override fun onComplete() {}
            })
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Posts the bean only for code 200 with data. A null response, another code, null data or an
     * error each post null.
     */
    fun getAccountInfo() {
        HttpManager.getServiceApi().getAccountInfo()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : HttpSubscriberNew<BaseResponse<AccountInfoBean?>?>() {
                override fun _onNext(accountInfoBeanBaseResponse: BaseResponse<AccountInfoBean?>?) {
                    if (accountInfoBeanBaseResponse != null) {
                        if (accountInfoBeanBaseResponse.code == 200 && accountInfoBeanBaseResponse.data != null) {
                            liveDataAccount.postValue(accountInfoBeanBaseResponse.data)
                        } else {
                            liveDataAccount.postValue(null)
                        }
                    } else {
                        liveDataAccount.postValue(null)
                    }
                }
                override fun _onCompleted() {}
                override fun _onError(message: String) {
                    liveDataAccount.postValue(null)
                }
            })
    }

    /**
     * Errors and non-200 responses are dropped silently.
     */
    fun getGlobalOS() {
        HttpManager.getServiceApi().getGlobalOS()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : HttpSubscriberNew<BaseResponse<GetGlobalOSBean?>?>() {
                override fun _onNext(response: BaseResponse<GetGlobalOSBean?>?) {
                    if (response != null) {
                        if (response.code == 200 && response.data != null) {
                            liveDataGlobalOS.postValue(response.data)
                        }
                    }
                }

                override fun _onCompleted() {}
                override fun _onError(message: String) {
                }
            })
    }

    fun signInfoList() {
        HttpManager.getServiceApi().signInfoList()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : HttpSubscriberNew<BaseResponse<SignInfoListBean?>?>() {
                override fun _onNext(response: BaseResponse<SignInfoListBean?>?) {
                    if (response != null) {
                        if (response.code == 200 && response.data != null) {
                            liveDataSignInfo.postValue(response.data)
                        }
                    }
                }

                override fun _onCompleted() {}
                override fun _onError(message: String) {
                }
            })
    }

    fun continuitySignTaskList() {
        HttpManager.getServiceApi().continuitySignTaskList()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : HttpSubscriberNew<BaseResponse<List<ContinuitySignTaskListBean>?>?>() {
                override fun _onNext(response: BaseResponse<List<ContinuitySignTaskListBean>?>?) {
                    if (response != null) {
                        if (response.code == 200 && response.data != null) {
                            liveDataContinuitySignTaskList.postValue(response.data)
                        }
                    }
                }

                override fun _onCompleted() {}
                override fun _onError(message: String) {
                }
            })
    }

    /**
     * The default levels are built only when a response arrives but fails the check. A transport
     * error goes to _onError, which posts nothing.
     */
    fun clickPassList() {
        HttpManager.getServiceApi().clickPassInfo()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : HttpSubscriberNew<BaseResponse<ClickPassListBean>>() {
                override fun _onNext(t: BaseResponse<ClickPassListBean>?) {
                    if (t != null && t.code == 200 && t.data != null) {
                        liveDataClickPassBean.postValue(t.data)
                    } else {
                        // Fall back to a default seven-level layout
                        val bean = ClickPassListBean()
                        // Every default level starts incomplete. Levels 1 to 6 alternate reward
                        // type 1 and 2 (odd levels get 1, even levels get 2).
                        bean.isCompletion = 0
                        val levelInfosBean: MutableList<ClickPassListBean.LevelInfosBean> =
                            ArrayList()
                        var levelInfo = ClickPassListBean.LevelInfosBean()
                        levelInfo.isCompletion = 0
                        levelInfo.level = 1
                        var rewardTypes: MutableList<Int> = ArrayList()
                        rewardTypes.add(1)
                        levelInfo.rewardTypes = rewardTypes
                        levelInfosBean.add(levelInfo)

                        levelInfo = ClickPassListBean.LevelInfosBean()
                        levelInfo.isCompletion = 0
                        levelInfo.level = 2
                        rewardTypes = ArrayList()
                        rewardTypes.add(2)
                        levelInfo.rewardTypes = rewardTypes
                        levelInfosBean.add(levelInfo)


                        levelInfo = ClickPassListBean.LevelInfosBean()
                        levelInfo.isCompletion = 0
                        levelInfo.level = 3
                        rewardTypes = ArrayList()
                        rewardTypes.add(1)
                        levelInfo.rewardTypes = rewardTypes
                        levelInfosBean.add(levelInfo)

                        levelInfo = ClickPassListBean.LevelInfosBean()
                        levelInfo.isCompletion = 0
                        levelInfo.level = 4
                        rewardTypes = ArrayList()
                        rewardTypes.add(2)
                        levelInfo.rewardTypes = rewardTypes
                        levelInfosBean.add(levelInfo)

                        levelInfo = ClickPassListBean.LevelInfosBean()
                        levelInfo.isCompletion = 0
                        levelInfo.level = 5
                        rewardTypes = ArrayList()
                        rewardTypes.add(1)
                        levelInfo.rewardTypes = rewardTypes
                        levelInfosBean.add(levelInfo)

                        levelInfo = ClickPassListBean.LevelInfosBean()
                        levelInfo.isCompletion = 0
                        levelInfo.level = 6
                        rewardTypes = ArrayList()
                        rewardTypes.add(2)
                        levelInfo.rewardTypes = rewardTypes
                        levelInfosBean.add(levelInfo)

                        // The last level is the only one with three reward types: 1, 2 and 3.
                        levelInfo = ClickPassListBean.LevelInfosBean()
                        levelInfo.isCompletion = 0
                        levelInfo.level = 7
                        rewardTypes = ArrayList()
                        rewardTypes.add(1)
                        rewardTypes.add(2)
                        rewardTypes.add(3)
                        levelInfo.rewardTypes = rewardTypes
                        levelInfosBean.add(levelInfo)

                        bean.levelInfos = levelInfosBean
                        liveDataClickPassBean.postValue(bean)
                    }
                }
                override fun _onError(message: String) {
                }

                override fun _onCompleted() {
                }
            })
    }

    /**
     * Only a code-200 response with data reaches the LiveData; failures leave observers without
     * any update.
     */
    fun ClickPassComplete(ecpm: String, level: Int) {
        HttpManager.getServiceApi().passComplete(ecpm, level)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : HttpSubscriberNew<BaseResponse<ClickPassCompleteBean>>() {
                override fun _onNext(response: BaseResponse<ClickPassCompleteBean>?) {
                    if (response != null) {
                        if (response.code == 200 && response.data != null) {
                            liveDataClickPassCompleteBean.postValue(response.data)
                        }
                    }
                }
                override fun _onError(message: String) {
                }

                override fun _onCompleted() {
                }
            })
    }

    /**
     * Nothing loads until the user accepts the start dialog; the coin and withdraw texts only fill
     * that dialog.
     */
    fun requestTaskAd(act: Activity, coin: String, rewardWithdraw: String) {
        DialogUtil.showStartTaskDialog(act, coin, rewardWithdraw,
            object : DialogUtil.OnButtonChooseListner {
                override fun onOk() {
                    // Nothing is done on ad error, click or close. Only show and reward completion
                    // move the flow on.
                    GroMoreAdManager.loadRewardAd(AdPosition.SWXZRW, act, "102222008", object :
                        IAdLoadCallBack {
                        override fun adError(adError: AdError) {
                        }

                        override fun adShow() {
                            // Taken when the ad becomes visible, before any download it may
                            // trigger, so the later snapshot can show what is new.
                            apksBeforeAd = taskAdManager.getApkList(act)
                        }
                        override fun adClick() {
                        }
                        override fun adClose() {
                        }
                        override fun adRewardVideoComplete(preEcpm: String) {
                            Log.d("TTMediationSDK", preEcpm)
                            preEcpmAd = preEcpm
                            // The second snapshot is diffed against the one taken in adShow. This
                            // relies on adShow having run first, since apksBeforeAd!! throws while
                            // it is still null.
                            apksAfterAd = taskAdManager.getApkList(act)
                            // Compare the APK lists from before and after the ad to find the downloaded one
                            val apkPath = taskAdManager.getApk(apksBeforeAd!!, apksAfterAd!!)!!
                            Log.e("ZSGQ", "apkPath:$apkPath")
                            // A package name already held by the receiver means the app counts as
                            // installed, so the install step is skipped and the open dialog is
                            // shown.
                            if (TextUtils.isEmpty(PackageInstalledReceiver.adInstallPackageName)) {
                                if (!TextUtils.isEmpty(apkPath)) {
                                    // apkInfo reads details of the found APK to fill the install
                                    // dialog before anything is installed.
                                    DialogUtil.showInstallAppDialog(act, taskAdManager.apkInfo(apkPath, act),
                                        object : DialogUtil.OnButtonChooseListner {
                                            override fun onOk() {
                                                taskAdManager.installApk(act, apkPath)
                                                // Set after the installer is started, so when the
                                                // user comes back from it onResume goes on to the
                                                // open-app dialog.
                                                startInstallAd = true
                                            }
                                        })
                                } else {
                                    // Reached when the before/after diff gave an empty path,
                                    // meaning no new APK was found.
                                    Toaster.toast("请按要求完成任务")
                                }
                            } else {
                                showOpenAppDialog(act)
                            }
                        }
                    })
                }
            })
    }
    /**
     * The dialog shows the app name held by PackageInstalledReceiver, and launching uses its
     * package name.
     */
    private fun showOpenAppDialog(act: Activity) {
        DialogUtil.showOpenAppDialog(act, PackageInstalledReceiver.adInstallAppName,
            object : DialogUtil.OnButtonChooseListner {
                override fun onOk() {
                    // An app that is gone or has no launcher screen cannot be opened.
                    val launchIntent =
                        act.packageManager.getLaunchIntentForPackage(PackageInstalledReceiver.adInstallPackageName) ?: return
                    act.startActivity(launchIntent)
                    // Recorded only when a launch intent was found and started; if there is none,
                    // the return above leaves both fields unchanged.
                    startOpenApp = true
                    startOpenAppTimeStamp = System.currentTimeMillis()
                }
            })

    }

    /**
     * The install check runs first; the open-app check does not depend on it.
     */
    fun onResume(act: Activity){
        if (startInstallAd) {
            // Each flag is cleared before it is acted on, so a later resume cannot repeat the same
            // step.
            startInstallAd = false
            // After the installer returns, a known package name leads to the open dialog;
            // otherwise a toast is shown.
            if (!TextUtils.isEmpty(PackageInstalledReceiver.adInstallPackageName)) {
                showOpenAppDialog(act)
            } else {
                Toaster.toast("请按要求完成任务")
            }
        }
        if (startOpenApp) {
            startOpenApp = false
            //这里判断是否打开过了
            if (System.currentTimeMillis() - startOpenAppTimeStamp > (60 * 1000)) {
                //说明打开过了
                try {
                    // Claims task type 12 with the ecpm saved from the ad. A parse failure is
                    // caught and only printed.
                    receiveTaskReward(act, 12, preEcpmAd.toDouble())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Toaster.toast("请按要求完成任务")
            }
        }
    }

}
