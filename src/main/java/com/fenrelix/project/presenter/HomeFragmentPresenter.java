/*
 * Home screen presenter that sends requests to the shared service API from HttpManager and passes
 * results to the view held in mView, which this class uses but does not declare. Nearly every
 * method builds the same RxJava chain: the request runs on the IO scheduler, and the
 * HttpSubscriberNew callbacks run on the Android main thread, where they check the response code
 * before calling back into the view. How failures are handled differs by method: some report the
 * server message or error text to the view, and others drop them without any callback.
 * receiveWalkRed is the exception, since it first plays a rewarded ad and only sends its claim
 * request once the ad reports the reward as earned. It then refreshes the walk data through
 * getTodayWalk and shows a reward dialog.
 */
package com.fenrelix.project.presenter;

import android.app.Activity;
import android.util.Log;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;
import base.ui.BasePresenter;
import base.util.EarnDialogUtil;

import com.fenrelix.project.GroMoreAdManager;
import com.fenrelix.project.ad.bd.ui.bean.EarnTaskFinishBean;
import com.fenrelix.project.ad.bd.ui.bean.StepTaskWalkBean;
import com.fenrelix.project.ad.bd.ui.bean.WalkReceiveGoldBean;
import com.fenrelix.project.contract.HomeFragmentContract;
import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.model.GoldReceiveBean;
import com.fenrelix.project.model.HomeTopConfigBean;
import com.fenrelix.project.model.NewsRedBean;
import com.fenrelix.project.model.QuestionReceiveBean;
import com.fenrelix.project.model.ReceiveTimeRedBean;
import com.fenrelix.project.model.RedReceiveBean;
import com.fenrelix.project.model.SignInfoListBean;
import com.fenrelix.project.model.SuspendChestReceiveBean;
import com.fenrelix.project.model.TimeRedConfigBean;
import com.fenrelix.project.util.GsonUtil;
import com.fenrelix.project.util.TaskEarnUtils;
import com.bytedance.msdk.api.AdError;
import com.example.gromore.AdPosition;
import com.example.gromore.interfaces.IAdLoadCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 首页presenter
 */
public class HomeFragmentPresenter extends BasePresenter<HomeFragmentContract.View> implements HomeFragmentContract.Presenter {

    @Override
    public void receiveNewsRed() {
        // subscribeOn moves the network call off the main thread, and observeOn returns the
        // callbacks to the main thread so they can update the view. Later methods repeat this same
        // chain.
        HttpManager.getServiceApi().receiveNewsRed().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<NewsRedBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<NewsRedBean> objectBaseResponse) {
                        // A success needs code 200 and non-null data, and code 500 passes the
                        // server msg as a failure. Any other code, or 200 with null data, produces
                        // no view callback at all.
                        if (objectBaseResponse.code == 200 && objectBaseResponse.data != null) {
                            mView.receiveNewsRedSuccess(objectBaseResponse.data);
                        } else if (objectBaseResponse.code == 500) {
                            mView.receiveNewsRedFailed(objectBaseResponse.msg);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Transport or parsing errors reach _onError as a message string, which is
                        // forwarded as a failure just like the code 500 case.
                        mView.receiveNewsRedFailed(message);
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });
    }

    @Override
    public void querySignDay() {
        HttpManager.getServiceApi().querySignDay().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<Boolean>>() {
                    @Override
                    protected void _onNext(BaseResponse<Boolean> booleanBaseResponse) {
                        // The Boolean data is passed on without a null check, so the view may
                        // receive null on a 200 response. Non-200 codes and errors produce no
                        // callback.
                        if (booleanBaseResponse.code == 200) {
                            mView.querySignDaySuccess(booleanBaseResponse.data);
                        }
                    }

                    @Override
                    protected void _onCompleted() {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
    }

    @Override
    public void signInfoList() {
        HttpManager.getServiceApi().signInfoList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<SignInfoListBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<SignInfoListBean> signInfoListBeanBaseResponse) {
                        // Only a 200 response with non-null data reaches the view, and nothing is
                        // reported otherwise.
                        if (signInfoListBeanBaseResponse.code == 200 && signInfoListBeanBaseResponse.data != null) {
                            mView.signInfoListSuccess(signInfoListBeanBaseResponse.data);
                        }
                    }

                    @Override
                    protected void _onCompleted() {
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    @Override
    public void queryTimeRedConfig() {
        HttpManager.getServiceApi().queryTimeRedConfig().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<TimeRedConfigBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<TimeRedConfigBean> objectBaseResponse) {
                        // On code 200 the data goes to the view even when it is null, and the view
                        // gets nothing on other codes or errors.
                        if (objectBaseResponse.code == 200) {
                            mView.queryTimeRedConfigSuccess(objectBaseResponse.data);
                        }
                    }

                    @Override
                    protected void _onCompleted() {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
    }

    @Override
    public void receiveTimeRed(String actionType, String ecpm, int total_can_time, int can_count) {
        // Only actionType and ecpm are serialized into the JSON body. total_can_time and can_count
        // are never sent; the callback captures them and passes them back to the view unchanged on
        // success.
        Map<String, String> params = new HashMap<>();
        params.put("actionType", actionType);
        params.put("ecpm", ecpm);
        // The map is turned into a JSON string and sent as a raw body with an explicit UTF-8 JSON
        // media type, not as form or query parameters.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                GsonUtil.toJson(params));
        HttpManager.getServiceApi().receiveTimeRed(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<List<ReceiveTimeRedBean>>>() {
                    @Override
                    protected void _onNext(BaseResponse<List<ReceiveTimeRedBean>> listBaseResponse) {
                        // Any code other than 200 counts as a failure carrying the server msg,
                        // unlike receiveNewsRed, which only reports 500. A 200 response passes its
                        // list through even if it is null, together with the two echoed counters.
                        // For example, calling with total_can_time 3 and can_count 1 returns 3 and
                        // 1 to receiveTimeRedSuccess.
                        if (listBaseResponse.code == 200) {
                            mView.receiveTimeRedSuccess(listBaseResponse.data, total_can_time, can_count);
                        } else {
                            mView.receiveTimeRedFailed(listBaseResponse.msg);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.receiveTimeRedFailed(message);
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });
    }

    @Override
    public void getAccountInfo() {
        HttpManager.getServiceApi().getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<AccountInfoBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<AccountInfoBean> accountInfoBeanBaseResponse) {
                        // A 200 response with null data is treated as a failure and reports the
                        // server msg, so the view's success path can rely on non-null account
                        // data.
                        if (accountInfoBeanBaseResponse.code == 200 && accountInfoBeanBaseResponse.data != null) {
                            mView.getAccountInfoSuccess(accountInfoBeanBaseResponse.data);
                        } else {
                            mView.getAccountInfoFailed(accountInfoBeanBaseResponse.msg);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getAccountInfoFailed(message);
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }

    @Override
    public void getGlobalOS() {
        HttpManager.getServiceApi().getGlobalOS()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<GetGlobalOSBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<GetGlobalOSBean> getGlobalOSBeanBaseResponse) {
                        // Follows the same rule as getAccountInfo: only 200 with non-null data
                        // succeeds, and every other response is reported as a failure with its
                        // msg.
                        if (getGlobalOSBeanBaseResponse.code == 200 && getGlobalOSBeanBaseResponse.data != null) {
                            mView.getGlobalOSSuccess(getGlobalOSBeanBaseResponse.data);
                        } else {
                            mView.getGlobalOSFailed(getGlobalOSBeanBaseResponse.msg);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getGlobalOSFailed(message);
                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }

    @Override
    public void config() {
        HttpManager.getServiceApi().config().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<HomeTopConfigBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<HomeTopConfigBean> objectBaseResponse) {
                        // Config is delivered only when present, and failures are not reported, so
                        // the view keeps whatever configuration it already had.
                        if (objectBaseResponse.code == 200 && objectBaseResponse.data != null) {
                            mView.configSuccess(objectBaseResponse.data);
                        }
                    }

                    @Override
                    protected void _onCompleted() {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
    }

    @Override
    public void goldReceive(String goldType) {
        // goldType is passed straight to the API, and a 200 response delivers its data even if
        // null. Other codes and errors are not reported.
        HttpManager.getServiceApi().goldReceive(goldType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<GoldReceiveBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<GoldReceiveBean> objectBaseResponse) {
                        if (objectBaseResponse.code == 200) {
                            mView.goldReceiveSuccess(objectBaseResponse.data);
                        }
                    }

                    @Override
                    protected void _onCompleted() {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
    }

    @Override
    public void redReceive(String redType) {
        // redType is passed straight through, with the same handling as goldReceive: 200 delivers
        // possibly null data, and everything else is silent.
        HttpManager.getServiceApi().redReceive(redType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<RedReceiveBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<RedReceiveBean> objectBaseResponse) {
                        if (objectBaseResponse.code == 200) {
                            mView.redReceiveSuccess(objectBaseResponse.data);
                        }
                    }

                    @Override
                    protected void _onCompleted() {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
    }

    @Override
    public void questionReceive() {
        // The endpoint is called with an empty string as its only argument, and only a 200
        // response reaches the view.
        HttpManager.getServiceApi().questionReceive("").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<QuestionReceiveBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<QuestionReceiveBean> objectBaseResponse) {
                        if (objectBaseResponse.code == 200) {
                            mView.questionReceiveSuccess(objectBaseResponse.data);
                        }
                    }

                    @Override
                    protected void _onCompleted() {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
    }

    /**
     * Besides serving the view directly, this method is called again from receiveWalkRed after a
     * successful claim, so its callbacks can fire without the view having asked.
     */
    public void getTodayWalk() {
        HttpManager.getServiceApi().todayWalk().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<StepTaskWalkBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<StepTaskWalkBean> objectBaseResponse) {
                        // A 200 response passes the server data through, while any other code
                        // sends a locally built default list to the failure callback instead.
                        // Transport errors reach neither callback.
                        if (objectBaseResponse.code == 200) {
                            mView.getTodayWalk(objectBaseResponse.data);
                        } else {
                            // The default list holds five entries in ascending order of walkNum:
                            // 1000, 2000, 3000, 4000 and 5000. Each has walkRedState 0, the same
                            // value the other entries use, so the view can still draw every step
                            // threshold without server data.
                            List<StepTaskWalkBean.WalkRedsBean> walkRedsBeans = new ArrayList<>();
                            StepTaskWalkBean.WalkRedsBean walkRedsBean = new StepTaskWalkBean.WalkRedsBean();
                            walkRedsBean.setWalkNum(1000);
                            walkRedsBean.setWalkRedState(0);
                            walkRedsBeans.add(walkRedsBean);
                            StepTaskWalkBean.WalkRedsBean walkRedsBean1 = new StepTaskWalkBean.WalkRedsBean();
                            walkRedsBean1.setWalkNum(2000);
                            walkRedsBean1.setWalkRedState(0);
                            walkRedsBeans.add(walkRedsBean1);
                            StepTaskWalkBean.WalkRedsBean walkRedsBean2 = new StepTaskWalkBean.WalkRedsBean();
                            walkRedsBean2.setWalkNum(3000);
                            walkRedsBean2.setWalkRedState(0);
                            walkRedsBeans.add(walkRedsBean2);
                            StepTaskWalkBean.WalkRedsBean walkRedsBean3 = new StepTaskWalkBean.WalkRedsBean();
                            walkRedsBean3.setWalkNum(4000);
                            walkRedsBean3.setWalkRedState(0);
                            walkRedsBeans.add(walkRedsBean3);
                            StepTaskWalkBean.WalkRedsBean walkRedsBean4 = new StepTaskWalkBean.WalkRedsBean();
                            walkRedsBean4.setWalkNum(5000);
                            walkRedsBean4.setWalkRedState(0);
                            walkRedsBeans.add(walkRedsBean4);
                            // The failure callback receives this constructed list rather than an
                            // error message.
                            mView.getTodayWalkFaild(walkRedsBeans);
                        }
                    }

                    @Override
                    protected void _onCompleted() {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
    }

    @Override
    public void questionDoubleReceive(String doubleType) {
        // doubleType is passed straight through, and on 200 the Integer data is forwarded even if
        // null. Other codes and errors are ignored.
        HttpManager.getServiceApi().questionDoubleReceive(doubleType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<Integer>>() {
                    @Override
                    protected void _onNext(BaseResponse<Integer> objectBaseResponse) {
                        if (objectBaseResponse.code == 200) {
                            mView.questionDoubleReceiveSuccess(objectBaseResponse.data);
                        }
                    }

                    @Override
                    protected void _onCompleted() {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
    }

    /**
     * No request is made up front: a rewarded ad is loaded for position AdPosition.ZLLHB, and the
     * claim for walkNum is only sent from the reward-complete callback. Closing the ad early or
     * failing to load it never sends the claim.
     */
    public void receiveWalkRed(Activity activity, String walkNum) {
        GroMoreAdManager.loadRewardAd(AdPosition.ZLLHB, activity, "YOUR_AD_UNIT_ID", new IAdLoadCallBack() {
            @Override
            public void adShow() {

            }

            // verifyInfo comes from the ad SDK when the reward is earned and is sent along with
            // walkNum to the walk-red endpoint.
            @Override
            public void adRewardVideoComplete(String verifyInfo) {
                // Logs the verification payload under the TTMediationSDK tag, with an empty string
                // prefix so a null value prints as text.
                Log.d("TTMediationSDK", "" + verifyInfo);
                HttpManager.getServiceApi().receiveWalkRed(verifyInfo, walkNum).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpSubscriberNew<BaseResponse<WalkReceiveGoldBean>>() {
                            @Override
                            protected void _onNext(BaseResponse<WalkReceiveGoldBean> walkReceiveGoldBeanBaseResponse) {
                                // The null check comes before any use of data, because the steps
                                // below dereference it to read the amount and the amount type. A
                                // response without data shows no feedback.
                                if (walkReceiveGoldBeanBaseResponse.data != null
                                        && walkReceiveGoldBeanBaseResponse.code == 200) {
                                    // Starts a second request so the walk progress on screen
                                    // reflects the claimed reward. Its result arrives later
                                    // through getTodayWalk or getTodayWalkFaild on the view.
                                    getTodayWalk();
                                    // The gold effect plays as soon as the claim succeeds, before
                                    // the amount type is parsed and the dialog appears.
                                    TaskEarnUtils.INSTANCE.playGold(activity);
                                    // The default of 0 is kept whenever the amount type cannot be
                                    // parsed.
                                    int rewardType = 0;
                                    try {
                                        // parseInt throws on null or non-numeric text, for example
                                        // "2" gives 2 but "abc" or null leaves rewardType at 0, so
                                        // a bad amountType never stops the dialog from showing.
                                        rewardType = Integer.parseInt(walkReceiveGoldBeanBaseResponse.data.getAmountType());
                                    } catch (Exception e) {
                                        // keep the default reward type
                                    }
                                    EarnTaskFinishBean finishBean = new EarnTaskFinishBean();
                                    // The amount is turned into a string by concatenation, so a
                                    // numeric 50 becomes "50" and a null value becomes "null".
                                    finishBean.setAmount("" + walkReceiveGoldBeanBaseResponse.data.getRedAmount());
                                    finishBean.setRewardType(rewardType);
                                    List<EarnTaskFinishBean> earnTaskFinishBeans = new ArrayList<>();
                                    earnTaskFinishBeans.add(finishBean);
                                    // The dialog gets the parsed rewardType both as its own
                                    // argument and inside the single bean in the list.
                                    EarnDialogUtil.zzRewardDialog(activity, rewardType, earnTaskFinishBeans);
                                }
                            }

                            // A failed claim request after a completed ad gives the user no
                            // feedback, and the walk data is not refreshed.
                            @Override
                            protected void _onError(String message) {

                            }

                            @Override
                            protected void _onCompleted() {
                            }
                        });
            }

            @Override
            public void adClick() {

            }

            // Ad load or display errors are dropped here, so no claim is attempted and the view is
            // not told.
            @Override
            public void adError(AdError adError) {
            }

            @Override
            public void adClose() {

            }
        });
    }

    @Override
    public void suspendChestReceive() {
        // Like questionReceive, the request is sent with an empty string argument.
        HttpManager.getServiceApi().suspendChestReceive("").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<SuspendChestReceiveBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<SuspendChestReceiveBean> objectBaseResponse) {
                        // Only code 200 reaches the view, with data passed as is, and other codes
                        // and errors produce no callback.
                        if (objectBaseResponse.code == 200) {
                            mView.suspendChestReceiveSuccess(objectBaseResponse.data);
                        }
                    }

                    @Override
                    protected void _onCompleted() {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                });
    }
}
