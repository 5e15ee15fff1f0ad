/*
 * Drives the daily sign-in screen: it binds views, fills a horizontal strip of per-day rewards and
 * a vertical list of streak-reward tasks, and reacts to results that MySignPresenter delivers
 * through the MySignContract.View callbacks. Loading starts in loadData with global settings,
 * account info and the sign-in list. Each sign-in-list result stores mSignInfoListBean and only
 * then requests the task list, so task rows render once that bean exists. Signing goes through a
 * rewarded ad whose completion hands its verify string to the presenter. A successful sign shows a
 * reward dialog, refreshes all data and may offer next-day calendar reminders behind a
 * calendar-permission check.
 */
package com.fenrelix.project.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.extra.Toaster;
import base.ui.BaseActivity;
import base.util.CalendarReminderUtils;
import base.util.DeviceUtils;
import base.util.DialogUtil;
import base.widget.titlebar.TitleBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrelix.project.GroMoreAdManager;
import com.fenrelix.project.R;
import com.fenrelix.project.ad.bd.ui.adaper.CommonRecyclerAdapter;
import com.fenrelix.project.ad.bd.ui.adaper.RecyclerViewHolder;
import com.fenrelix.project.contract.MySignContract;
import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.ContinuityRedBean;
import com.fenrelix.project.model.ContinuitySignTaskListBean;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.model.MainEventBean;
import com.fenrelix.project.model.RefreshUIEvent;
import com.fenrelix.project.model.SignBean;
import com.fenrelix.project.model.SignInfoListBean;
import com.fenrelix.project.presenter.MySignPresenter;
import com.fenrelix.project.step.util.TimeUtil;
import com.bytedance.msdk.api.AdError;
import com.example.gromore.AdPosition;
import com.example.gromore.interfaces.IAdLoadCallBack;
import com.example.zhuanzhuan.util.CommonUtis;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MySignActivity extends BaseActivity<MySignPresenter> implements MySignContract.View{

    @BindView(com.wlj.aijibu.R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.top_sign_layout)
    LottieAnimationView top_sign_layout;
    @BindView(R.id.top_sign_layout_t)
    TextView top_sign_layout_t;
    @BindView(R.id.top_title_tv)
    TextView top_title_tv;
    @BindView(R.id.sign_days)
    TextView sign_days;

    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.ad_container_layout)
    ViewGroup ad_container_layout;


    /**
     * Adapter for the horizontal per-day strip; it renders h_datas, which signInfoListSuccess
     * refills in place so this adapter keeps the same list reference.
     */
    private CommonRecyclerAdapter<SignInfoListBean.EveryDayListBean> h_adapter;
    @BindView(R.id.horizontalRV)
    RecyclerView mRvHorizontal;

    private List<SignInfoListBean.EveryDayListBean> h_datas = new ArrayList<>();
    /**
     * Streak-reward tasks shown in rlv; the last element is treated as the top reward, both in row
     * layout and in showInitDialog.
     */
    private List<ContinuitySignTaskListBean> datas = new ArrayList<>();

    private CommonRecyclerAdapter<ContinuitySignTaskListBean> adapter;

    @Override
    public void initPresenter() {
        mPresenter.init(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_sign;
    }

    @Override
    public int getStateBarBackgroundColor() {
        return getResources().getColor(R.color.color_F6F6F6);
    }

    /**
     * ButterKnife.bind must run before any bound view is touched, so it comes first; the presenter
     * requests at the end rely on both adapters already being attached.
     */
    @Override
    public void loadData(){
        ButterKnife.bind(this);
        title_bar.setTitleBarBackGroundColor(R.color.color_F6F6F6);
        title_bar.setTitle("签到");
        title_bar.setRightActionText("规则");
        title_bar.setRightActionTextColor(getResources().getColor(R.color.color_3D3D3D));

        //水平线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRvHorizontal.setLayoutManager(layoutManager);

        h_adapter = new CommonRecyclerAdapter<SignInfoListBean.EveryDayListBean>(this,h_datas, R.layout.rv_sign_h_item) {
            @Override
            public void convert(RecyclerViewHolder holder, SignInfoListBean.EveryDayListBean bean, int position) {
                RelativeLayout top_rl = holder.getView(R.id.top_rl);
                TextView top_tv = holder.getView(R.id.top_tv);
                ImageView center_iv = holder.getView(R.id.center_iv);
                TextView bot_tv = holder.getView(R.id.bot_tv);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) top_rl.getLayoutParams();
                // Sizes scale from a 720-pixel design width: on a 1080-pixel screen the width is
                // 1080*95/720 = 142 (integer division drops .5) and the left margin is 1080*2/720
                // = 3.
                layoutParams.width = DeviceUtils.getScreenWidth(mContext) * 95/720;
                layoutParams.leftMargin = DeviceUtils.getScreenWidth(mContext)* 2/720;
                top_rl.setLayoutParams(layoutParams);


                // rewardType picks the day's look: 1 hides the top badge and shows a coin icon, 2
                // shows a badge reading "领提现券" with a voucher icon, 3 shows a "手机碎片" badge with a
                // fragment icon; isSign 0 selects the unclaimed artwork, any other value the
                // claimed one.
                if (bean.rewardType == 1) {
                    top_rl.setVisibility(View.INVISIBLE);
                    top_tv.setText("");
                    center_iv.setImageResource(bean.isSign == 0 ? R.mipmap.sign_jinbi_1 : R.mipmap.sign_jinbi_2);
                } else if (bean.rewardType == 2) {
                    top_rl.setVisibility(View.VISIBLE);
                    top_rl.setBackgroundResource(bean.isSign == 0 ? R.mipmap.sign_top_1 : R.mipmap.sign_top_2);
                    top_tv.setText("领提现券");
                    center_iv.setImageResource(bean.isSign == 0 ? R.mipmap.sign_quan_1 : R.mipmap.sign_quan_2);
                } else if (bean.rewardType == 3) {
                    top_rl.setVisibility(View.VISIBLE);
                    top_rl.setBackgroundResource(bean.isSign == 0 ? R.mipmap.sign_top_3 : R.mipmap.sign_top_2);
                    top_tv.setText("手机碎片");
                    center_iv.setImageResource(bean.isSign == 0 ? R.mipmap.sign_suipian_1 : R.mipmap.sign_suipian_2);
                }

                // An unsigned day reads "第N天" with its signDay, a signed one reads "已领".
                bot_tv.setText(bean.isSign ==0 ? "第"+ bean.signDay + "天" : "已领");

                top_tv.setTextColor(bean.isSign == 0 ?getResources().getColor(R.color.color_FBF0D0) : getResources().getColor(R.color.color_FFFFFF));
                bot_tv.setTextColor(bean.isSign == 0 ?getResources().getColor(R.color.color_212121) : getResources().getColor(R.color.color_9E9E9E));
            }
        };

        mRvHorizontal.setAdapter(h_adapter);

        rlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonRecyclerAdapter<ContinuitySignTaskListBean>(this,datas, R.layout.rv_sign_item) {
            @Override
            public void convert(RecyclerViewHolder holder, ContinuitySignTaskListBean item, int position) {

                RelativeLayout left_rv = holder.getView(R.id.left_rv);
                LinearLayout left_ll = holder.getView(R.id.left_ll);
                TextView left_tv_t = holder.getView(R.id.left_tv_t);
                TextView left_tv = holder.getView(R.id.left_tv);
                TextView top_title = holder.getView(R.id.top_title);
                ProgressBar h_progress = holder.getView(R.id.h_progress);
                TextView end_day_tv = holder.getView(R.id.end_day_tv);
                TextView open_tv = holder.getView(R.id.open_tv);

                // The last element is found by reference equality with datas.get(size - 1), so
                // only that row shows the left_ll block with left_tv_t and the alternate envelope
                // background; every other row uses left_tv.
                left_tv.setVisibility(item == datas.get(datas.size() - 1 ) ? View.GONE : View.VISIBLE);
                left_ll.setVisibility(item == datas.get(datas.size() - 1 ) ? View.VISIBLE : View.GONE);

                if (item != datas.get(datas.size() - 1 )){
                    left_rv.setBackground(getResources().getDrawable(R.mipmap.sign_red_envelopes_bg_iv));
                    left_tv.setText(item.rewardText);
                }else {
                    left_rv.setBackground(getResources().getDrawable(R.mipmap.sign_envelopes_ib_bg));
                    left_tv_t.setText(item.rewardText);
                }
                top_title.setText(item.signDesc);
                end_day_tv.setText(item.continuityDay + "天");
                if (item.canReceive == 1){
                    open_tv.setBackground(getResources().getDrawable(R.drawable.shape_qiaodao_bt_bg));
                }else {
                    open_tv.setBackground(getResources().getDrawable(R.drawable.shape_gray_bdbdbd));
                }
                // Progress is the current streak as a percentage of the task's target, computed in
                // double then truncated: a 3-day streak against a 7-day task gives 3/7*100 =
                // 42.857, shown as 42. It reads mSignInfoListBean, set before the task list is
                // requested.
                h_progress.setProgress((int)((double)mSignInfoListBean.state.continuityDays/ item.continuityDay * 100));
                open_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When canReceive is 0 the tap only shows a dialog with the days still
                        // needed, for example 7 - 3 = 4; the last task uses the larger-envelope
                        // dialog. Otherwise the reward is claimed by config id and the result
                        // arrives in openContinuityRedSuccess.
                        if (item.canReceive == 0){
                            int daysLeft = item.continuityDay - mSignInfoListBean.state.continuityDays;
                            if (item == datas.get(datas.size() - 1)){
                                DialogUtil.showYQRedDialog(MySignActivity.this,daysLeft + "",item.rewardText);
                            }else {
                                DialogUtil.showSignRedDialog(MySignActivity.this, item.canReceive == 1, item.rewardText, daysLeft + "");
                            }
                        }else {
                            mPresenter.openContinuityRed(item.continuitySignConfigId + "");
                        }
                    }
                });
            }
        };

        rlv.setAdapter(adapter);

        // These three requests run independently; signSuccess later reads the account and global
        // beans they fill, and signInfoList in turn triggers the task-list request.
        mPresenter.getGlobalOS();

        mPresenter.getAccountInfo();

        mPresenter.signInfoList();
        loadAd();
    }

    /**
     * The sign animation is only visible while today's isSign is 0 (see signInfoListSuccess), so
     * tapping it starts the rewarded ad that leads to signing; the title bar's right text opens
     * the rules dialog.
     */
    @OnClick({R.id.top_sign_layout, R.id.tv_right_action_text})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_sign_layout:
                upAd();
                break;
            case R.id.tv_right_action_text:
                DialogUtil.showRotaryRuleDialog(MySignActivity.this, "规则说明", "1.连续签到365天，领1000元现金红包;\n" +
                        "2.连续签到还能获得几个小红包，无需提现，直接到账您的微信钱包;\n" +
                        "3.禁止通过作弊等手段签到，一经发现则冻结收入并拉黑处理。",
                        "我知道了");
                break;
            default:
        }
    }

    /**
     * Both calendar permissions are checked and requested together, since initCalendar writes
     * events.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };
    private final int MY_REQUEST_CODE = 1000;

    //用户权限 申请 的回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PackageManager pm = this.getPackageManager();
        PermissionInfo info = null;
        boolean allGranted = permissions.length > 0;
        for (int i=0; i<permissions.length; i++){
            try {
                info = pm.getPermissionInfo( permissions[i], 0) ;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            CharSequence tag = info.loadLabel(pm);
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED){
                Log.e("777","您同意了【"+tag+"】权限");
            }else {
                Log.e("777","您拒绝了【"+tag+"】权限");
                allGranted = false;
            }
        }
        // The reminders are added once, when both calendar permissions are granted.
        if (allGranted) initCalendar();
    }


    /**
     * Loads a feed ad into ad_container_layout; its callbacks take no action, so ad failures leave
     * the screen unchanged.
     */
    private void loadAd(){
        GroMoreAdManager.loadFeedAd(AdPosition.SIGN,this, "YOUR_SIGN_FEED_AD_ID", ad_container_layout, new IAdLoadCallBack() {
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
     * Null until the first signInfoListSuccess; the task rows and the ad-completion callback both
     * read its state.
     */
    private SignInfoListBean mSignInfoListBean;
    @Override
    public void signInfoListSuccess(SignInfoListBean data) {
        mSignInfoListBean = data;
        // A null or empty everyDayList leaves the previously shown days in place rather than
        // clearing the strip.
        if (data.everyDayList != null && data.everyDayList.size() > 0){
            h_datas.clear();
            h_datas.addAll(data.everyDayList);
            h_adapter.notifyDataSetChanged();
        }
        sign_days.setText(mSignInfoListBean.state.continuityDays + "");
        // isSign 0 means not yet signed today: the tappable animation shows and the signed label
        // hides, otherwise the reverse.
        if (mSignInfoListBean.state.isSign == 0){
            top_sign_layout.setVisibility(View.VISIBLE);
            top_sign_layout_t.setVisibility(View.GONE);
        }else {
            top_sign_layout.setVisibility(View.GONE);
            top_sign_layout_t.setVisibility(View.VISIBLE);
        }
        top_title_tv.setText(mSignInfoListBean.state.masterText);
        // Requesting tasks here, after mSignInfoListBean is assigned, keeps the task rows from
        // reading the bean before it is set.
        mPresenter.continuitySignTaskList();
    }

    @Override
    public void continuitySignTaskListSuccess(List<ContinuitySignTaskListBean> data) {
        datas.clear();
        datas.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Both are filled asynchronously by getAccountInfoSuccess and getGlobalOSSuccess and read in
     * signSuccess when building reward messages.
     */
    private AccountInfoBean mAccountInfoBean;
    private GetGlobalOSBean mGetGlobalOSBean;

    @Override
    public void signSuccess(SignBean signBean) {

        // Each reward type has its own dialog; on OK it refreshes the sign-in list and, when
        // isInitSign is 1, offers calendar reminders through showInitDialog.
        if (signBean.rewardType == 1){
            //金币
            int zMoneyCoins = mAccountInfoBean.coinAmount + signBean.amount;
            // The coin total is converted to money by goldCoinRate: 10000 existing coins plus a
            // 100-coin reward with a rate of 10000 gives 10100/10000 = 1.01, shown as
            // "10100金币≈1.01元" after CommonUtis.round.
            double zMoney = (double)zMoneyCoins/mGetGlobalOSBean.goldCoinRate;
            String message = zMoneyCoins +"金币≈"+ CommonUtis.round(zMoney) +"元";
            DialogUtil.RotaryCommonDialog(this,"恭喜获得", 1, signBean.amount,0 ,message, new DialogUtil.OnButtonChooseListner(){
                @Override
                public void onOk() {
                    mPresenter.signInfoList();
                    if (signBean.isInitSign == 1){
                        showInitDialog();
                    }
                }
            });
        }else if (signBean.rewardType == 2){
            //提现券
            String message = this.mAccountInfoBean.withdrawalAmount+ signBean.amount +"提现券";
            DialogUtil.RotaryCommonDialog(this,"", 3 , 0,signBean.amount,message, new DialogUtil.OnButtonChooseListner(){
                @Override
                public void onOk() {
                    mPresenter.signInfoList();
                    if (signBean.isInitSign == 1){
                        showInitDialog();
                    }
                }
            });

        }else if (signBean.rewardType == 3){
            //手机碎片
            DialogUtil.RotaryCommonDialog(this,"", 2, signBean.amount,mGetGlobalOSBean.phonePatchRate,"", new DialogUtil.OnButtonChooseListner(){
                @Override
                public void onOk() {
                    mPresenter.signInfoList();
                    if (signBean.isInitSign == 1){
                        showInitDialog();
                    }
                }
            });

        }

        // Refreshes account, day strip and task list at once, without waiting for the dialog to be
        // dismissed.
        mPresenter.getAccountInfo();

        mPresenter.signInfoList();

        mPresenter.continuitySignTaskList();

    }

    public void showInitDialog(){
        // The hint dialog quotes the last task's target days and reward text.
        DialogUtil.showInitSignHintDialog(MySignActivity.this, datas.get(datas.size() -1).continuityDay,
                datas.get(datas.size() -1).rewardText,
                new DialogUtil.OnButtonChooseListner() {
            @Override
            public void onOk() {
                PackageManager pm = getPackageManager();
                PermissionInfo info = null;
                boolean allGranted = true;

                // For each missing permission: if the system says a rationale should be shown,
                // only a toast is raised and the loop continues; otherwise both permissions are
                // requested in one call and the loop stops, with the outcome arriving in
                // onRequestPermissionsResult.
                for (int i=0; i<permissions.length; i++){
                    try {
                        info = pm.getPermissionInfo( permissions[i], 0) ;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    CharSequence tag = info.loadLabel(pm);
                    if (ContextCompat.checkSelfPermission(MySignActivity.this, permissions[i])
                            != PackageManager.PERMISSION_GRANTED) {
                        // 权限未被授予
                        Log.e("777","您未获得【"+tag+"】的权限 ===>");
                        allGranted = false;
                        // 判断是否需要弹窗提示用户
                        if (ActivityCompat.shouldShowRequestPermissionRationale(MySignActivity.this, permissions[i])) {
                            // 只提示用户开启权限，不再发起申请
                            Log.e("777","您勾选了不再提示【"+tag+"】权限的申请");
                            Toaster.toast("请开启日历权限");
                        } else {
                            // 发起权限申请
                            ActivityCompat.requestPermissions(MySignActivity.this, permissions, MY_REQUEST_CODE);
                            break;
                        }
                    } else {
                        // 用户已经授权了这个权限
                        Log.e("777","您已获得了【"+tag+"】的权限");
                    }
                }
                // Reminders are added here only when both permissions were already held; after a
                // request they are added from the result callback instead.
                if (allGranted) initCalendar();

            }
        });
    }

    public void initCalendar(){
        try {
            // The first ten characters of the next-day string serve as the date prefix that each
            // reminder's time of day is appended to.
            String timeStrBegin = TimeUtil.getNextDay(1).substring(0,10);

            String appName = getString(R.string.app_name);
            String eveningTitle = "【" + appName + "】"+"该时段奖励较高，打开app领取奖励吧！";
            String eveningText = "该时段奖励较高，打开app领取奖励吧！";
            String eveningTime = timeStrBegin + " 19:00:00";
            String eveningStamp = TimeUtil.dateToStamp(eveningTime);
            long eveningStart = Long.parseLong(eveningStamp);
            // Three reminders are added for the next day at 19:00, 08:30 and 14:30; a
            // ParseException from any conversion skips that reminder and every one after it.
            CalendarReminderUtils.addCalendarEvent(MySignActivity.this, eveningTitle, eveningText, eveningStart, 0);



            String morningTitle = "【" + appName + "】"+"连续签到最高可领1888元，今天你签到了吗？";
            String morningText = "连续签到最高可领1888元，今天你签到了吗？";
            String morningTime = timeStrBegin + " 08:30:00";
            String morningStamp = TimeUtil.dateToStamp(morningTime);
            long morningStart = Long.parseLong(morningStamp);
            CalendarReminderUtils.addCalendarEvent(MySignActivity.this, morningTitle, morningText, morningStart, 0);



            String afternoonTitle = "【" + appName + "】"+"抽空看资讯刷视频赚零花钱，简单月入百元～";
            String afternoonText = "抽空看资讯刷视频赚零花钱，简单月入百元～";
            String afternoonTime = timeStrBegin + " 14:30:00";
            String afternoonStamp = TimeUtil.dateToStamp(afternoonTime);
            long afternoonStart = Long.parseLong(afternoonStamp);
            CalendarReminderUtils.addCalendarEvent(MySignActivity.this, afternoonTitle, afternoonText, afternoonStart, 0);


        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getAccountInfoSuccess(AccountInfoBean accountInfoBean) {
        this.mAccountInfoBean = accountInfoBean;
    }

    @Override
    public void getGlobalOSSuccess(GetGlobalOSBean getGlobalOSBean) {
        this.mGetGlobalOSBean = getGlobalOSBean;
    }

    @Override
    public void openContinuityRedSuccess(ContinuityRedBean data) {
        // Shows the claimed amount; confirming posts a RefreshUIEvent carrying MainEventBean(0)
        // for EventBus subscribers, while the data refresh below runs right away.
        DialogUtil.showDaKuanDialog(MySignActivity.this, data.amount + "", new DialogUtil.OnButtonChooseListner() {
            @Override
            public void onOk() {
                EventBus.getDefault().post(new RefreshUIEvent(2,new MainEventBean(0)));
            }
        });
        mPresenter.getAccountInfo();

        mPresenter.signInfoList();

        mPresenter.continuitySignTaskList();


    }

    /**
     * Second step of the gated sign: once the presenter confirms all tasks are complete, the same
     * ad verify string is passed on to sign.
     */
    @Override
    public void isCompleteAllTaskSuccess(String verify) {
        mPresenter.sign(verify);
    }

    @Override
    public void isCompleteAllTaskField() {
        // Shown when the task check fails; confirming posts a RefreshUIEvent with
        // MainEventBean(2), unlike the 0 sent after claiming a streak reward.
        DialogUtil.showRotaryRuleDialogCanClose(MySignActivity.this, "签到失败", "请先完成赚赚页所有任务再签到。",
                "立即前往", new DialogUtil.OnButtonChooseListner() {
                    @Override
                    public void onOk() {
                        EventBus.getDefault().post(new RefreshUIEvent(2,new MainEventBean(2)));
                    }
                });
    }

    /**
     * Signing happens only in adRewardVideoComplete, using the verify string the ad supplies; the
     * other callbacks take no action.
     */
    private void upAd(){
        GroMoreAdManager.loadRewardAd(AdPosition.SIGN,this,"YOUR_SIGN_REWARD_AD_ID", new IAdLoadCallBack() {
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

            @Override
            public void adRewardVideoComplete(String verifyInfo) {

                // Streaks under 300 days sign directly; from 300 on the presenter first checks
                // task completion, and the sign follows from isCompleteAllTaskSuccess or is
                // refused by isCompleteAllTaskField.
                if (mSignInfoListBean.state.continuityDays < 300){
                    mPresenter.sign(verifyInfo);
                }else {
                    mPresenter.isCompleteAllTask(verifyInfo);
                }

            }
        });
    }
}
