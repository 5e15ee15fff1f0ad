/*
 * Runs a lucky-wheel screen that loads sign-in progress, account and global settings from the
 * server, spins a wheel image for each draw, and shows the reward once the spin ends. Three
 * requests start in loadData. Account info and global settings each store their bean and call
 * initData, which draws the fragment progress only once both have arrived. A tap on the draw
 * button may first play a reward ad, which supplies ecpmStr. startAnimation then spins the wheel,
 * sends the draw request after one second, and hands the result to endAnimation. endAnimation
 * turns the reward type into a stopping angle.
 */
package com.fenrelix.project.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import base.extra.Toaster;
import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;
import base.ui.BaseActivity;
import base.util.DeviceUtils;
import base.util.DialogUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrelix.project.GroMoreAdManager;
import com.fenrelix.project.R;
import com.fenrelix.project.ad.bd.ui.bean.EarnTaskFinishBean;
import com.fenrelix.project.ad.bd.ui.bean.LuckBean;
import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.model.LuckyWheelData;
import com.fenrelix.project.model.MainEventBean;
import com.fenrelix.project.model.RefreshUIEvent;
import com.fenrelix.project.model.SignInfoListBean;
import com.fenrelix.project.util.TaskEarnUtils;
import com.fenrelix.project.viewmodel.ChoujiangViewModel;
import com.bytedance.msdk.api.AdError;
import com.example.gromore.AdPosition;
import com.example.gromore.interfaces.IAdLoadCallBack;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class MyRotaryActivity extends BaseActivity {

    @BindView(R.id.iv_circle)
    ImageView clCircle;//转盘
    @BindView(R.id.iv_start_rotate)
    ImageView startRotate;//抽奖按钮
    Animation mStartAnimation;//开始旋转动画
    Animation mEndAnimation;//结束旋转动画
    @BindView(R.id.close_iv)
    ImageView close_iv;
    @BindView(R.id.content_ll)
    LinearLayout content_ll;
    @BindView(R.id.rotary_rule_tv)
    TextView rotary_rule_tv;
    @BindView(R.id.rotary_sign_tv)
    TextView rotary_sign_tv;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.h_progress)
    ProgressBar h_progress;
    @BindView(R.id.sign_day_1)
    ImageView sign_day_1;
    @BindView(R.id.sign_day_2)
    ImageView sign_day_2;
    @BindView(R.id.sign_day_3)
    ImageView sign_day_3;
    @BindView(R.id.sign_day_4)
    ImageView sign_day_4;
    @BindView(R.id.sign_day_5)
    ImageView sign_day_5;
    @BindView(R.id.sign_day_6)
    ImageView sign_day_6;
    @BindView(R.id.sign_day_7)
    ImageView sign_day_7;
    @BindView(R.id.exchange_tv)
    TextView exchange_tv;
    @BindView(R.id.change_tv)
    TextView change_tv;
    @BindView(R.id.mobile_icon)
    ImageView mobile_icon;
    @BindView(R.id.mobile_name)
    TextView mobile_name;
    @BindView(R.id.tv_times)
    TextView tv_times;
    @BindView(com.wlj.aijibu.R.id.frame_ad)
    FrameLayout frame_ad;


    /**
     * Holds the remaining-draw count that startAnimation checks; loadData sets it to 3.
     */
    private LuckyWheelData data;
    private boolean isRunning = false;// 用于检查动画状态，旋转中不可被打断
    /**
     * Number of wheel segments; endAnimation divides 360 by it with integer division to get the
     * segment angle.
     */
    private int mItemCount = 8;
    private AccountInfoBean mAccountInfoBean;
    private SignInfoListBean mSignInfoListBean;
    private GetGlobalOSBean mGetGlobalOSBean;
    private ChoujiangViewModel viewModel;
    /**
     * eCPM string sent with the draw request; it is a parseable number from a completed reward ad,
     * or "0" when no ad was played or its value did not parse.
     */
    private String ecpmStr = "0";
    /**
     * Hides the base activity's status bar view; loadData then pads the content by the status bar
     * height instead.
     */
    @Override
    public void initPresenter() {
        setStatusBarVisibility(View.GONE);
    }

    /**
     * Reloads the draw counts each time the screen returns to the front, so the remaining-times
     * label and the times field follow the server; viewModel must already have been assigned by
     * loadData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        viewModel.getData();
    }

    /**
     * Binds views before anything touches them, since the network callbacks and the LiveData
     * observer write to the bound fields.
     */
    @Override
    public void loadData() {
        ButterKnife.bind(this);

        HttpManager.getServiceApi()
                .signInfoList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<SignInfoListBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<SignInfoListBean> signInfoListBeanBaseResponse) {
                        // Only a 200 code with a body updates the UI; any other response, and any
                        // error, leaves the sign-in views as laid out.
                        if (signInfoListBeanBaseResponse.code == 200 && signInfoListBeanBaseResponse.data != null) {
                            mSignInfoListBean = signInfoListBeanBaseResponse.data;
                            // isSign 0 means today is not yet signed, so the button offers sign-in
                            // with the active background; any other value shows the grey "continue
                            // tomorrow" state.
                            rotary_sign_tv.setText(mSignInfoListBean.state.isSign == 0 ? "立即签到" : "明日继续");
                            rotary_sign_tv.setBackground(mSignInfoListBean.state.isSign == 0 ? getResources().getDrawable(R.drawable.shape_qiaodao_bt_bg) : getResources().getDrawable(R.drawable.shape_gray_bdbdbd));
                            // Maps each entry's signDay (1 to 7) to the matching day icon; entries
                            // with other day numbers are ignored, and days missing from the list
                            // keep their layout image.
                            for (SignInfoListBean.EveryDayListBean everyDayListBean : mSignInfoListBean.everyDayList) {
                                if (everyDayListBean.signDay == 1) {
                                    sign_day_1.setImageResource(everyDayListBean.isSign == 1 ? R.mipmap.yijiandao_iv : R.mipmap.weiqiaodao_iv);
                                } else if (everyDayListBean.signDay == 2) {
                                    sign_day_2.setImageResource(everyDayListBean.isSign == 1 ? R.mipmap.yijiandao_iv : R.mipmap.weiqiaodao_iv);
                                } else if (everyDayListBean.signDay == 3) {
                                    sign_day_3.setImageResource(everyDayListBean.isSign == 1 ? R.mipmap.yijiandao_iv : R.mipmap.weiqiaodao_iv);
                                } else if (everyDayListBean.signDay == 4) {
                                    sign_day_4.setImageResource(everyDayListBean.isSign == 1 ? R.mipmap.yijiandao_iv : R.mipmap.weiqiaodao_iv);
                                } else if (everyDayListBean.signDay == 5) {
                                    sign_day_5.setImageResource(everyDayListBean.isSign == 1 ? R.mipmap.yijiandao_iv : R.mipmap.weiqiaodao_iv);
                                } else if (everyDayListBean.signDay == 6) {
                                    sign_day_6.setImageResource(everyDayListBean.isSign == 1 ? R.mipmap.yijiandao_iv : R.mipmap.weiqiaodao_iv);
                                } else if (everyDayListBean.signDay == 7) {
                                    // Day 7 uses a different image from days 1 to 6 while it is
                                    // not yet signed.
                                    sign_day_7.setImageResource(everyDayListBean.isSign == 1 ? R.mipmap.yijiandao_iv : R.mipmap.qiaodao_suipian_iv);
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });

        // Account and global settings load in parallel; whichever response arrives second is the
        // one whose initData call fills the progress bar.
        getAccountInfo();
        getGlobalOS();
        // The observer converts total draws minus completed draws into the label and into times,
        // e.g. 5 total and 2 completed gives 3; times stays 0 until the first value arrives, so
        // earlier taps on the draw button are refused.
        viewModel = new ViewModelProvider(this).get(ChoujiangViewModel.class);
        viewModel.liveData.observe(this, new Observer<LuckBean>() {
            @Override
            public void onChanged(LuckBean luckBean) {
                int drawsLeft = luckBean.getTurntableNum() - luckBean.getCompleteNum();
                tv_times.setText("剩余" + drawsLeft + "次机会,每日更新");
                times = drawsLeft;
            }
        });

        content_ll.setPadding(0,DeviceUtils.getStatusBarHeight(this),0,0);
        data = new LuckyWheelData();
        // 剩余抽奖次数
        data.setSurplusLuckDrawCount(3);
        // The start animation spins the wheel while the draw request is in flight; endAnimation
        // replaces it with the decelerating spin to the result.
        mStartAnimation = AnimationUtils.loadAnimation(this, R.anim.rotary_anim);
        mStartAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // Loads a feed ad into frame_ad; none of its callbacks act on the result.
        GroMoreAdManager.loadFeedAd(AdPosition.CJBOTTOM, this, "102220420", frame_ad, new IAdLoadCallBack() {
            @Override
            public void adShow() {

            }

            @Override
            public void adClick() {

            }

            @Override
            public void adError(AdError adError) {

            }

            @Override
            public void adClose() {

            }
        });
    }

    /**
     * Fetches global settings, whose phonePatchRate is the fragment target used by the progress
     * bar and the exchange dialog; a failed or non-200 response leaves the previous bean in place.
     */
    private void getGlobalOS() {
        HttpManager.getServiceApi()
                .getGlobalOS()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<GetGlobalOSBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<GetGlobalOSBean> getGlobalOSBeanBaseResponse) {
                        if (getGlobalOSBeanBaseResponse.code == 200 && getGlobalOSBeanBaseResponse.data != null) {
                            mGetGlobalOSBean = getGlobalOSBeanBaseResponse.data;
                            initData();
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }

    /**
     * Fetches the account's fragment count; called again after a type 3 reward so the bar shows
     * the new total.
     */
    private void getAccountInfo() {
        HttpManager.getServiceApi()
                .getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<AccountInfoBean>>() {
                    @Override
                    protected void _onNext(BaseResponse<AccountInfoBean> accountInfoBeanBaseResponse) {
                        if (accountInfoBeanBaseResponse.code == 200 && accountInfoBeanBaseResponse.data != null) {
                            mAccountInfoBean = accountInfoBeanBaseResponse.data;
                            initData();
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }

                    @Override
                    protected void _onCompleted() {

                    }
                });
    }
    /**
     * Does nothing until both beans are present, so it is safe to call from either response in any
     * order.
     */
    public void initData(){
        if(mAccountInfoBean!=null&&mGetGlobalOSBean!=null){
            tv.setText(mAccountInfoBean.phoneAmount+"/"+mGetGlobalOSBean.phonePatchRate);
            if(mAccountInfoBean.phoneAmount==0){
                h_progress.setProgress(0);
            }else{
                // Progress is the percentage of the target reached, truncated to int: 250
                // fragments with a target of 1000 gives 0.25 * 100 = 25.
                h_progress.setProgress((int)(((double)mAccountInfoBean.phoneAmount/mGetGlobalOSBean.phonePatchRate)*100));
            }
        }
    }

    /**
     * Single handler for all six clickable views, dispatched by view id.
     */
    @Override
    @OnClick({R.id.rotary_sign_tv,R.id.iv_start_rotate,R.id.rotary_rule_tv,R.id.close_iv,R.id.exchange_tv,R.id.change_tv})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.change_tv:
                // Toggles between the two prize phones by comparing the shown name, so the first
                // tap switches away from whatever name the layout starts with.
                if(mobile_name.getText().equals("iphone 14 Pro Max")){
                    mobile_name.setText("华为 P50 Pro");
                    mobile_icon.setImageResource(R.mipmap.hw_iv);
                }else{
                    mobile_name.setText("iphone 14 Pro Max");
                    mobile_icon.setImageResource(R.mipmap.iphone_iv);
                }
                break;
            case R.id.close_iv:
                finish();
                break;
            case R.id.exchange_tv:
                // Reads phonePatchRate from the global settings response; until it has arrived the
                // tap does nothing.
                if(mGetGlobalOSBean==null){
                    break;
                }
                // Shows the fragment target from global settings; confirming posts a
                // RefreshUIEvent on EventBus for other subscribers to handle.
                DialogUtil.showRotaryRuleDialogCanClose(this, "兑换失败","集齐"+mGetGlobalOSBean.phonePatchRate+"枚手机碎片才能兑换手机，可通过抽奖、签到、闯关等方式获得手机碎片。", "我知道了", new DialogUtil.OnButtonChooseListner() {
                    @Override
                    public void onOk() {
                        EventBus.getDefault().post(new RefreshUIEvent(2, new MainEventBean(2)));
                    }
                });
                break;
            case R.id.rotary_rule_tv:
                DialogUtil.showRotaryRuleDialog(this, "规则说明","1.用户集齐1000枚手机碎片可以免费兑换一部华为P50 Pro或者iphone 14 Pro Max手机,颜色随机;\n" +
                        "2.用户可以通过抽奖、签到、闯关等方式获得手机碎片;\n" +
                        "3.集齐后请联系客服兑换手机,我们将包邮到家;\n" +
                        "4.本活动最终解释权归公司所有,禁止使用作弊或其它不正当手段抽奖,一经发现收回已发奖励,并追究相关责任。", "我知道了");
                break;
            case R.id.iv_start_rotate:
                //开始旋转
                if(times==0){
                    Toaster.toast("您当天抽奖次数已达上限");
                    return;
                }
                // The view model decides whether this draw must be preceded by a reward ad;
                // without an ad the draw goes ahead at once with an eCPM of "0".
                if (viewModel.judgePlayAd()) {
                    GroMoreAdManager.loadRewardAd(AdPosition.CJ, this, "102222008", new IAdLoadCallBack() {
                        @Override
                        public void adShow() {

                        }

                        @Override
                        public void adClick() {

                        }

                        @Override
                        public void adError(AdError adError) {
                            Toaster.toast("励视频不可用");
                        }

                        // The spin only starts after the reward video completes; adError just
                        // shows a toast, so no draw happens and times is not changed.
                        @Override
                        public void adRewardVideoComplete(String preEcpm) {
                            Log.d("TTMediationSDK", "" + preEcpm);
                            // Parsing checks that the ad's eCPM is numeric before it is kept,
                            // because startAnimation later parses ecpmStr again inside the request
                            // chain.
                            try {
                                Double.parseDouble(preEcpm);
                                ecpmStr = preEcpm;
                            } catch (Exception e) {
                                ecpmStr = "0";
                            }
                            startAnimation();
                        }

                        @Override
                        public void adClose() {

                        }
                    });
                } else {
                    ecpmStr = "0";
                    startAnimation();
                }
                break;
            case R.id.rotary_sign_tv:
                //签到
                startActivity(new Intent(this,MySignActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Disables the draw button for the whole spin; it is re-enabled only in the end animation's
     * listener or in the request's error handler.
     */
    public void startAnimation() {
        if (data.getSurplusLuckDrawCount() > 0) {
            isRunning = true;
            // 开始旋转以后设置按钮为不可点击
            startRotate.setClickable(false);
        } else {
            isRunning = false;
            Toaster.toast("没有抽奖次数了");
        }

        if (isRunning) {
            isRunning = false;
            // Resetting first makes the start spin begin from its first frame even if it ran
            // before.
            mStartAnimation.reset();
            clCircle.startAnimation(mStartAnimation);
            // A finished end animation keeps the wheel at its last angle through fillAfter, so it
            // is cancelled before the new spin takes over.
            if (mEndAnimation != null && mEndAnimation.isInitialized()) {
                mEndAnimation.cancel();
            }
            // The request is sent one second after the spin starts, so the wheel turns for at
            // least that long before any result can stop it.
            clCircle.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Parses ecpmStr into a Double on the io thread, sends it with the draw
                    // request, and delivers the reply on the main thread.
                    Flowable.just(ecpmStr)
                            .map((String s) -> Double.parseDouble(ecpmStr))
                            .flatMap((Double aDouble) -> HttpManager.getMineServiceApi().luckDraw(aDouble))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((BaseResponse<EarnTaskFinishBean> response) -> {
                                endAnimation(response.data.getRewardType(), response.data.getAmount(), mGetGlobalOSBean);
                            }, (Throwable e) -> {
                                Log.e("ZSQG", "luckDraw: 失败" + e.getMessage());
                                Toaster.toast("抽奖失败");
                                // On failure the spin is stopped and cleared and the button
                                // unlocked, so the user can try again; times is not reduced.
                                if (mStartAnimation != null) {
                                    mStartAnimation.cancel();
                                }
                                if (clCircle != null) {
                                    clCircle.clearAnimation();
                                }
                                isRunning = false;
                                startRotate.setClickable(true);
                            });
                }
            }, 1000);
        }
    }

    /**
     * Remaining draws shown to the user; the LiveData observer sets it from the server, and
     * endAnimation reduces it by one for each spin that runs.
     */
    private int times = 0;
    /**
     * type selects the stop angle, rewardNum and globalBean go to the reward dialog, and type 3
     * also triggers a refresh of the fragment progress.
     */
    private void endAnimation(final int type, final String rewardNum, GetGlobalOSBean globalBean) {
        // 注意奖品指针方向
        // 当前选中位置
        float currentPosition = 360 / mItemCount * 4.5f;
        int extraRotate = 0;
        if (type == 1) {
            extraRotate += 45;
        } else if (type == 2) {
            extraRotate += 180;
        } else if (type == 3) {
            extraRotate += 90;
        }
        // The base angle is 360 / 8 = 45, and 45 * 4.5 = 202.5; adding the type offset and three
        // full turns gives 1327.5 for type 1, 1462.5 for type 2, 1372.5 for type 3 and 1282.5 for
        // any other type, turning about the image centre.
        mEndAnimation = new RotateAnimation(0, currentPosition + extraRotate + 360 * 3, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mEndAnimation.setDuration(3000);
        mEndAnimation.setRepeatCount(0);
        //停留在结束位置
        mEndAnimation.setFillAfter(true);
        mEndAnimation.setInterpolator(new DecelerateInterpolator());
        mEndAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The reward dialog and sound come only after the wheel has stopped, and the
                // button is unlocked at the same point.
                isRunning = false;
                startRotate.setClickable(true);

                TaskEarnUtils.INSTANCE.playGold(MyRotaryActivity.this);
                DialogUtil.luckDrawDialog(MyRotaryActivity.this, rewardNum, type, globalBean);
                // Type 3 rewards change the fragment total, so account info and global settings
                // are fetched again and initData redraws the bar.
                if (type == 3) {
                    getAccountInfo();
                    getGlobalOS();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        //放到旋转转盘上
        clCircle.startAnimation(mEndAnimation);
        // The end animation is already running on the wheel, so cancelling the start spin here
        // leaves only the decelerating spin visible.
        mStartAnimation.cancel();
        // Local decrement, so the label changes at once; the next viewModel.getData() result
        // replaces it with the server's count.
        times --;
        tv_times.setText("剩余"+times+"次机会,每日更新");
    }

    /**
     * Stops the start spin and clears the wheel only while isRunning is true; otherwise it does
     * nothing.
     */
    public void stopAnimation() {
        if (isRunning) {
            mStartAnimation.cancel();
            clCircle.clearAnimation();
            isRunning = false;
        }
    }

    /**
     * Layout the base activity inflates for this screen; it must contain every id bound above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_rotary;
    }
}
