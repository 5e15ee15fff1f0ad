/*
 * Drives the earn screen: the coin balance with a yuan estimate, the sign-in status, a horizontal
 * row of pass levels and a vertical task list. initPresenter subscribes to EarnViewModel LiveData,
 * and resumeRefresh asks the view model for every data set on resume or when the fragment is shown
 * again. The observers store the latest account, global, sign-in and streak data in fields, and a
 * combined text is written only once both of its inputs are present, since results can arrive in
 * any order. Level taps and the top banner load a reward ad through upAd; when the reward
 * completes, the level is reported, and the completion observer shows a reward dialog and fetches
 * the levels again. Task buttons route by task type to a reward ad, a permission-gated ad request,
 * a reward claim or another screen, and the click handlers check login first.
 */
package com.fenrelix.project.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.extra.Toaster;
import base.ui.BaseFragment;
import base.util.DeviceUtils;
import base.util.DialogUtil;
import base.util.MMKVUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrelix.project.GroMoreAdManager;
import com.fenrelix.project.R;
import com.fenrelix.project.ad.bd.ui.adaper.CommonRecyclerAdapter;
import com.fenrelix.project.ad.bd.ui.adaper.RecyclerOnIntemClickListener;
import com.fenrelix.project.ad.bd.ui.adaper.RecyclerViewHolder;
import com.fenrelix.project.ad.bd.ui.bean.EarnTaskBean;
import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.ClickPassCompleteBean;
import com.fenrelix.project.model.ClickPassListBean;
import com.fenrelix.project.model.ContinuitySignTaskListBean;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.model.MainEventBean;
import com.fenrelix.project.model.RefreshUIEvent;
import com.fenrelix.project.model.SignInfoListBean;
import com.fenrelix.project.ui.CashActivity;
import com.fenrelix.project.ui.MyRotaryActivity;
import com.fenrelix.project.ui.MySignActivity;
import com.fenrelix.project.ui.WxLoginActivity;
import com.fenrelix.project.ui.task.SeeSeeEarnActivity;
import com.fenrelix.project.ui.task.TaskRecommondNewsActivity;
import com.fenrelix.project.ui.task.TaskVideoActivity;
import com.fenrelix.project.util.UserUtil;
import com.fenrelix.project.viewmodel.EarnViewModel;
import com.bytedance.msdk.api.AdError;
import com.example.gromore.AdPosition;
import com.example.gromore.interfaces.IAdLoadCallBack;
import com.example.zhuanzhuan.constant.EarnConstants;
import com.example.zhuanzhuan.util.CommonUtis;
import com.example.zhuanzhuan.util.TaskCountDownManager;
import com.example.zhuanzhuan.util.TaskCountDownManagerAD;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment whose views are bound by ButterKnife in loadData; the observers registered in
 * initPresenter write to these bound views.
 */
public class EarnFragment extends BaseFragment {
    @BindView(R.id.earn_to_cash_tv)
    TextView earn_to_cash_tv;

    @BindView(R.id.earn_to_sign_tv)
    TextView earn_to_sign_tv;

    @BindView(R.id.gold_tv)
    TextView gold_tv;

    @BindView(R.id.gold_right_tv)
    TextView gold_right_tv;

    @BindView(R.id.horizontalRV)
    RecyclerView mRvHorizontal;

    @BindView(R.id.rlv)
    RecyclerView rlv;

    @BindView(R.id.sign_title)
    TextView sign_title;

    @BindView(R.id.sign_title_t)
    TextView sign_title_t;

    @BindView(R.id.top_sign_layout)
    LottieAnimationView top_sign_layout;

    @BindView(R.id.sign_left_tv)
    TextView sign_left_tv;

    @BindView(R.id.top_sign_layout_t)
    TextView top_sign_layout_t;

    @BindView(R.id.top_hint_tv)
    TextView top_hint_tv;

    /**
     * Adapter for the horizontal level row; it renders h_datas, which observers refill in place so
     * the adapter keeps seeing the same list.
     */
    private CommonRecyclerAdapter<ClickPassListBean.LevelInfosBean> h_adapter;

    /**
     * Backing list of pass levels, also scanned by the click handlers to enforce level order and
     * to find the next open level.
     */
    private List<ClickPassListBean.LevelInfosBean> h_datas = new ArrayList<>();

    /**
     * Adapter for the vertical task list backed by datas.
     */
    private CommonRecyclerAdapter<EarnTaskBean> adapter;

    /**
     * Task rows, cleared and refilled by the task-list observer and never replaced, so the
     * adapter's reference stays valid.
     */
    private List<EarnTaskBean> datas = new ArrayList<>();

    private EarnViewModel viewModel;

    /**
     * Latest account data, or null after the account observer receives null; the coin-to-yuan text
     * and the reward dialogs need it.
     */
    private AccountInfoBean mAccountInfoBean;

    /**
     * Latest global settings; goldCoinRate is the divisor for the yuan estimate and phonePatchRate
     * is the fragment count in the hint and the phone dialog.
     */
    private GetGlobalOSBean mGetGlobalOSBean;

    /**
     * Latest sign-in state, combined with the streak list to compute the days still missing.
     */
    private SignInfoListBean mSignInfoListBean;

    private ClickPassListBean mClickPassListBean;

    /**
     * Streak reward steps; only the last entry's continuityDay is read, as the target streak
     * length.
     */
    private List<ContinuitySignTaskListBean> continuitySignTaskListBeans=new ArrayList<>();

    @Override
    public void initPresenter() {
        // The view model is scoped to this fragment, so it and its LiveData live as long as the
        // fragment does.
        viewModel=new ViewModelProvider(this).get(EarnViewModel.class);

        viewModel.getLiveData().observe(this, new Observer<List<EarnTaskBean>>() {
            @Override
            public void onChanged(List<EarnTaskBean> data) {
                // A null or empty list leaves the previous rows on screen instead of clearing
                // them.
                if(data!=null && data.size()>0){
                    datas.clear();
                    datas.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }
        });


        viewModel.getLiveDataAccount().observe(this, new Observer<AccountInfoBean>() {
            @Override
            public void onChanged(AccountInfoBean data) {
                if(data!=null){
                    mAccountInfoBean =data;
                    gold_tv.setText(mAccountInfoBean.coinAmount+"");
                    if(mGetGlobalOSBean!=null){
                        // Yuan estimate is coins divided by goldCoinRate, rounded by
                        // CommonUtis.round; for example 12000 coins at a rate of 10000 shows
                        // "≈1.2元". It is written here and in the global observer, whichever
                        // arrives second.
                        gold_right_tv.setText("≈"+CommonUtis.round((double)mAccountInfoBean.coinAmount/ mGetGlobalOSBean.goldCoinRate)+"元");
                    }
                }else {
                    // A null account clears the cached value and resets the balance to "--", which
                    // also stops the other observers from computing the estimate or showing reward
                    // dialogs.
                    mAccountInfoBean =null;
                    gold_tv.setText("--");
                    gold_right_tv.setText("");
                }
            }
        });

        // The rate is saved to MMKV under "rate", and the fragment-count hint is set, whenever
        // global data arrives; the yuan estimate also needs the account.
        viewModel.getLiveDataGlobalOS().observe(this, new Observer<GetGlobalOSBean>() {
            @Override
            public void onChanged(GetGlobalOSBean data) {
                if(data!=null){
                    mGetGlobalOSBean =data;
                    MMKVUtils.setInt("rate",mGetGlobalOSBean.goldCoinRate);
                    top_hint_tv.setText("集齐"+mGetGlobalOSBean.phonePatchRate+"枚手机碎片兑换手机");
                    if(mAccountInfoBean!=null){
                        gold_right_tv.setText("≈"+CommonUtis.round((double)mAccountInfoBean.coinAmount/ mGetGlobalOSBean.goldCoinRate)+"元");
                    }
                }
            }
        });


        viewModel.getLiveDataSignInfo().observe(this, new Observer<SignInfoListBean>() {
            @Override
            public void onChanged(SignInfoListBean data) {
                if(data!=null){
                    mSignInfoListBean =data;
                    sign_title.setText(mSignInfoListBean.state.masterText);
                    sign_left_tv.setText(mSignInfoListBean.state.imgText);
                    // Days remaining are the last step's continuityDay minus the current
                    // continuityDays; with a last step of 7 and 3 days signed this shows "还差连续4天".
                    // The streak observer does the same sum, so the text appears whichever result
                    // comes last.
                    if(continuitySignTaskListBeans!=null && continuitySignTaskListBeans.size()>0){
                        int day=continuitySignTaskListBeans.get(continuitySignTaskListBeans.size()-1).continuityDay;
                        sign_title_t.setText("还差连续"+(day-mSignInfoListBean.state.continuityDays)+"天，直接到账");
                    }

                    // isSign 0 means not yet signed today: the button invites signing with the
                    // active background; any other value shows the gray signed state.
                    if(data.state.isSign==0){
                        earn_to_sign_tv.setText("去签到");
                        earn_to_sign_tv.setBackground(getResources().getDrawable(R.drawable.shape_qiaodao_bt_bg));
                    }else {
                        earn_to_sign_tv.setText("已签到");
                        earn_to_sign_tv.setBackground(getResources().getDrawable(R.drawable.shape_gray_bdbdbd));
                    }
                }
            }
        });

        viewModel.getLiveDataContinuitySignTaskList().observe(this, new Observer<List<ContinuitySignTaskListBean>>() {
            @Override
            public void onChanged(List<ContinuitySignTaskListBean> data) {
                // A null or empty streak list keeps the previous steps and leaves the
                // remaining-days text unchanged.
                if(data!=null&& data.size()>0){
                    continuitySignTaskListBeans.clear();
                    continuitySignTaskListBeans.addAll(data);
                    if(mSignInfoListBean!=null){
                        int day=continuitySignTaskListBeans.get(continuitySignTaskListBeans.size()-1).continuityDay;
                        sign_title_t.setText("还差连续"+(day-mSignInfoListBean.state.continuityDays)+"天，直接到账");
                    }
                }
            }
        });

        viewModel.getLiveDataClickPassBean().observe(this, new Observer<ClickPassListBean>() {
            @Override
            public void onChanged(ClickPassListBean data) {
                // The field is updated even when data is null, before the early return.
                mClickPassListBean=data;
                if(data==null){
                    return;
                }
                // Levels are replaced only when the list is non-empty; an empty list keeps the
                // previous row.
                if(data.levelInfos.size()>0){
                    h_datas.clear();
                    h_datas.addAll(data.levelInfos);
                    h_adapter.notifyDataSetChanged();
                }

                // isCompletion 0 means the pass still has open levels, so the animated banner is
                // shown; otherwise the static text replaces it.
                if(data.isCompletion==0){
                    top_sign_layout.setVisibility(View.VISIBLE);
                    top_sign_layout_t.setVisibility(View.GONE);
                }else {
                    top_sign_layout.setVisibility(View.GONE);
                    top_sign_layout_t.setVisibility(View.VISIBLE);
                }

            }
        });

        // Picks the reward dialog by which reward kinds are nonzero. Exactly one kind gives the
        // single dialog: coin is mode 1, withdrawal is mode 3, phone is mode 2. Two or more kinds,
        // or none, give the combined dialog. It reads mAccountInfoBean and mGetGlobalOSBean; while
        // either is missing no dialog shows, and only the level row is fetched again.
        viewModel.getLiveDataClickPassCompleteBean().observe(this, new Observer<ClickPassCompleteBean>() {
            @Override
            public void onChanged(ClickPassCompleteBean data) {
                if(mAccountInfoBean==null||mGetGlobalOSBean==null){
                    viewModel.clickPassList();
                    return;
                }
                if(data.coin!=0&&data.withdrawal==0&&data.phone==0){
                    int coin=mAccountInfoBean.coinAmount;
                    // The text uses the account's total coinAmount, while data.coin, the amount
                    // just won, is passed separately to the dialog.
                    String money= coin+"金币≈"+CommonUtis.round((double)coin/ mGetGlobalOSBean.goldCoinRate)+"元";
                    DialogUtil.RotaryCommonDialog(getActivity(),"恭喜获得",1
                            ,data.coin,0,money,null);
                }else if(data.coin==0&&data.withdrawal!=0&&data.phone==0){
                    // Withdrawal mode shows the account's total withdrawalAmount in the text and
                    // passes the won amount data.withdrawal.
                    String money=mAccountInfoBean.withdrawalAmount+"提现券";
                    DialogUtil.RotaryCommonDialog(getActivity(),"",3
                            ,0,data.withdrawal,money,null);
                }else if(data.coin==0&&data.withdrawal==0&&data.phone!=0){
                    // Phone mode passes the number of phone fragments won and the number needed
                    // for a phone from the global settings.
                    DialogUtil.RotaryCommonDialog(getActivity(),"",2
                            ,data.phone, mGetGlobalOSBean.phonePatchRate,"",null);
                }else {
                    int coin=mAccountInfoBean.coinAmount;
                    String money= coin+"金币≈"+CommonUtis.round((double)coin/ mGetGlobalOSBean.goldCoinRate)+"元";
                    DialogUtil.RotaryAllDialog(getActivity(),data.coin,data.withdrawal,data.phone,money);
                }

                // The levels are fetched again after the dialog so the completed level shows as
                // claimed.
                viewModel.clickPassList();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume so the balance, tasks and levels reflect work done on other
        // screens.
        resumeRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a fragment that was hidden through a fragment transaction does not call
        // onResume, so the refresh also runs here when the fragment becomes visible again.
        if (!hidden) {
            resumeRefresh();
        }
    }

    /**
     * Fires all requests at once; the results come back through the observers registered in
     * initPresenter in no fixed order, which is why those observers check for the partner data
     * before combining it.
     */
    private void resumeRefresh() {
        viewModel.getTaskList();
        viewModel.getAccountInfo();
        viewModel.getGlobalOS();
        viewModel.signInfoList();
        viewModel.continuitySignTaskList();
        viewModel.clickPassList();
        // Passes the activity to the view model's own resume handling after the data requests.
        viewModel.onResume(getActivity());
    }

    @Override
    public void loadData() {
        // Binding must happen before the RecyclerViews below are configured, because the bound
        // fields are null until then.
        ButterKnife.bind(this, mView);

        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvHorizontal.setLayoutManager(linearLayoutManager);
        // Each level cell is drawn from its rewardTypes list and its isCompletion flag, using the
        // _1 images while open and the _2 images once claimed.
        h_adapter =new CommonRecyclerAdapter<ClickPassListBean.LevelInfosBean>(getActivity(), h_datas, R.layout.rv_sign_h_item) {
            @Override
            public void convert(RecyclerViewHolder holder, ClickPassListBean.LevelInfosBean item, int pos) {
                RelativeLayout top_rl=  holder.getView(R.id.top_rl);
                TextView top_tv= holder.getView(R.id.top_tv);
                ImageView center_iv=  holder.getView(R.id.center_iv);
                TextView bot_tv=  holder.getView(R.id.bot_tv);

                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) top_rl.getLayoutParams();
                // width and left margin scale with the screen width (720 px design)
                linearParams.width=DeviceUtils.getScreenWidth(mContext)*95/720;
                linearParams.leftMargin=DeviceUtils.getScreenWidth(mContext)*2/720;
                top_rl.setLayoutParams(linearParams);


                // More than one reward type shows a chest labelled "福利宝箱". A single type picks the
                // image and label: type 1 uses the coin image and keeps its top label invisible
                // but still taking space, type 2 is the withdrawal voucher and type 3 the phone
                // fragment. An empty list or any other code sets neither the label nor the image
                // here.
                if(item.rewardTypes.size()>1){
                    top_rl.setVisibility(View.VISIBLE);
                    top_rl.setBackgroundResource(item.isCompletion==0?R.mipmap.sign_top_1:R.mipmap.sign_top_2);
                    top_tv.setText("福利宝箱");
                    center_iv.setImageResource(item.isCompletion==0?R.mipmap.sign_baoxiang_1:R.mipmap.sign_baoxiang_2);
                }else if(item.rewardTypes.size()==1){
                    if(item.rewardTypes.get(0)==1){
                        top_rl.setVisibility(View.INVISIBLE);
                        top_rl.setBackgroundResource(item.isCompletion==0?R.mipmap.sign_top_1:R.mipmap.sign_top_2);
                        top_tv.setText("");
                        center_iv.setImageResource(item.isCompletion==0?R.mipmap.sign_jinbi_1:R.mipmap.sign_jinbi_2);
                    }else if(item.rewardTypes.get(0)==2){
                        top_rl.setVisibility(View.VISIBLE);
                        top_rl.setBackgroundResource(item.isCompletion==0?R.mipmap.sign_top_1:R.mipmap.sign_top_2);
                        top_tv.setText("领提现券");
                        center_iv.setImageResource(item.isCompletion==0?R.mipmap.sign_quan_1:R.mipmap.sign_quan_2);
                    }else if(item.rewardTypes.get(0)==3){
                        top_rl.setVisibility(View.VISIBLE);
                        top_rl.setBackgroundResource(item.isCompletion==0?R.mipmap.sign_top_3:R.mipmap.sign_top_2);
                        top_tv.setText("手机碎片");
                        center_iv.setImageResource(item.isCompletion==0?R.mipmap.sign_suipian_1:R.mipmap.sign_suipian_2);
                    }
                }

                // Open levels show their number, such as "第3关"; claimed levels show "已领".
                bot_tv.setText(item.isCompletion==0?"第"+item.level+"关":"已领");
                top_tv.setTextColor(item.isCompletion==0?getResources().getColor(R.color.color_FBF0D0):getResources().getColor(R.color.color_FFFFFF));
                bot_tv.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            }
        };
        mRvHorizontal.setAdapter(h_adapter);
        h_adapter.setRecyclerOnIntemClickListener(new RecyclerOnIntemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                if (!UserUtil.isLogin()) {
                    startActivity(new Intent(getContext(), WxLoginActivity.class));
                    return;
                }
                ClickPassListBean.LevelInfosBean item=h_datas.get(pos);
                // A level can be played only when every lower-numbered level is complete. With
                // levels 1 to 3 where level 2 is still open, tapping level 3 sets ready to false
                // and shows the "still have earlier levels" toast.
                if(item.isCompletion==0){
                    boolean ready=true;
                    for(ClickPassListBean.LevelInfosBean bean:h_datas){
                        if(item.level>bean.level){
                            if(bean.isCompletion==0){
                                ready=false;
                            }
                        }
                    }
                    if(ready){
                        // The level's reward ad is loaded, and its completion reports this level
                        // to the view model.
                        upAd(true,item.level);
                    }else {
                        Toaster.toast("前边还有关未完成哟~");
                    }
                }else {
                    Toaster.toast("该关已完成");
                }
            }
        });

        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv.setNestedScrollingEnabled(false);
        // Each task row shows progress, rewards and one action button whose text and background
        // depend on the task type and progress.
        adapter = new CommonRecyclerAdapter<EarnTaskBean>(getContext(), datas, R.layout.rv_earn_task_item) {
            @Override
            public void convert(RecyclerViewHolder holder, EarnTaskBean item, int position) {
                TextView tag1 = holder.getView(R.id.tag1);
                TextView tag2 = holder.getView(R.id.tag2);
                TextView earn_title = holder.getView(R.id.earn_title);
                TextView earn_title_num = holder.getView(R.id.earn_title_num);
                TextView earn_gold = holder.getView(R.id.earn_gold);
                TextView tv_kh_left = holder.getView(R.id.tv_kh_left);
                TextView tv_kh_right = holder.getView(R.id.tv_kh_right);
                TextView earn_coupon = holder.getView(R.id.earn_coupon);
                TextView earn_num = holder.getView(R.id.earn_num);
                TextView tv_xsp_ywc = holder.getView(R.id.tv_xsp_ywc);
                TextView open_tv = holder.getView(R.id.open_tv);

                // Progress reads completed over total, for example "2/5".
                earn_title_num.setText(item.getCompleteTaskNum()+"/"+item.getTaskNum());
                earn_title.setText(item.getTaskName());
                earn_gold.setText("+"+item.getRewardCoinText());
                earn_coupon.setText("+"+item.getRewardWithdrawalText());

                // Types 1 and 12 are the video tasks, and only they show the two tags.
                if(item.getTaskType()==1||item.getTaskType()==12){
                    tag1.setVisibility(View.VISIBLE);
                    tag2.setVisibility(View.VISIBLE);
                }else {
                    tag1.setVisibility(View.GONE);
                    tag2.setVisibility(View.GONE);
                }

                open_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserUtil.isLogin()) {
                            startActivity(new Intent(getContext(), WxLoginActivity.class));
                            return;
                        }
                        // A video task whose videos are all done claims like the other types.
                        boolean videosLeft=item.getCompleteTaskNum()!=item.getTaskNum();
                        // Type 1 loads a reward ad handled by mIAdLoadCallBack. The button text
                        // check lets the ad start only after the countdown has written "看视频";
                        // while it shows a remaining time, taps do nothing.
                        if(item.getTaskType()==1&&videosLeft){
                            if (!open_tv.getText().toString().trim().equals("看视频")) {
                                return;
                            }
                            GroMoreAdManager.loadRewardAd(AdPosition.ZZKGG, getActivity(), "YOUR_AD_UNIT_ID", mIAdLoadCallBack);
                        }else if(item.getTaskType()==12&&videosLeft){
                            if (!open_tv.getText().toString().trim().equals("看视频")) {
                                return;
                            }
                            //申请权限
                            applyPermission(item);
                        }else {
                            judgeCanReceiveGold(item);
                        }
                    }
                });

                // Type 2 is timed: the stored watch time, divided by 1000 to get seconds, is
                // compared with getTaskTime minutes. With a task time of 10 minutes the row
                // becomes claimable at 600 seconds and until then reads "e.g. 245秒/10分钟".
                if(item.getTaskType()==2){
                    earn_title_num.setVisibility(View.GONE);
                    tv_kh_left.setVisibility(View.GONE);
                    tv_kh_right.setVisibility(View.GONE);
                    tv_xsp_ywc.setVisibility(View.GONE);
                    long watchedMillis = MMKVUtils.getLong(EarnConstants.TOTAL_XSP_SECONDS);
                    long watchedSeconds = Math.round(watchedMillis / 1000);
                    boolean isCannReceive = watchedSeconds >= item.getTaskTime() * 60;
                    EarnConstants.TASK_XSP_STATUS=item.getIsReceive();//1已领
                    if(item.getIsReceive()!=1&&!isCannReceive){
                        earn_num.setText(watchedSeconds+"秒/"+item.getTaskTime()+"分钟");
                    }else {
                        // Once claimed or once enough time is watched, the progress shows as full,
                        // for example "10分钟/10分钟".
                        earn_num.setText(item.getTaskTime()+"分钟/"+item.getTaskTime()+"分钟");
                    }
                }else {
                    tv_xsp_ywc.setVisibility(View.VISIBLE);
                    earn_title_num.setVisibility(View.VISIBLE);
                    tv_kh_left.setVisibility(View.VISIBLE);
                    tv_kh_right.setVisibility(View.VISIBLE);
                    earn_num.setText(item.getCompleteTaskNum()+"/"+item.getTaskNum());
                }


                // When all steps are done, the button shows "已完成" if the reward was already
                // received, otherwise the red "领取奖励" that leads to judgeCanReceiveGold.
                if(item.getCompleteTaskNum()==item.getTaskNum()){
                    open_tv.setText(item.getIsReceive()==1?"已完成":"领取奖励");
                    open_tv.setBackgroundResource(item.getIsReceive()==1?R.drawable.shape_task_complete:R.drawable.shape_bg_f75f00_fd0f0f_14dp);
                }else {
                    if(item.getTaskType()==1){
                        // The countdown singleton is set up from the task's last completion time
                        // with getTaskTime as the interval; its consumer receives either the
                        // remaining-time text, shown on a gray button, or "COUNTDOWN_FINISH",
                        // which switches the button to "看视频".
                        TaskCountDownManagerAD.getInstance().setLastCompleteTime(item.getLastCompleteTime()).setIntervalSecond(item.getTaskTime()).setConsumer(new Consumer<String>() {
                            @Override
                            public void accept(String timeStr) throws Exception {
                                if ("COUNTDOWN_FINISH".equals(timeStr)) {
                                    open_tv.setText("看视频");
                                    open_tv.setBackgroundResource(R.drawable.shape_bg_5e8bff_415aff_14dp);
                                } else {
                                    open_tv.setText(timeStr);
                                    open_tv.setBackgroundResource(R.drawable.shape_task_complete);
                                }
                            }
                        }).startCountDown();
                    }else  if(item.getTaskType()==12){
                        // Type 12 uses the TaskCountDownManager singleton, separate from the one
                        // for type 1, with the same button updates.
                        TaskCountDownManager.getInstance().setLastCompleteTime(item.getLastCompleteTime()).setIntervalSecond(item.getTaskTime()).setConsumer(new Consumer<String>() {
                            @Override
                            public void accept(String timeStr) throws Exception {
                                if ("COUNTDOWN_FINISH".equals(timeStr)) {
                                    open_tv.setText("看视频");
                                    open_tv.setBackgroundResource(R.drawable.shape_bg_5e8bff_415aff_14dp);
                                } else {
                                    open_tv.setText(timeStr);
                                    open_tv.setBackgroundResource(R.drawable.shape_task_complete);
                                }
                            }
                        }).startCountDown();
                    }else if(item.getTaskType()==2){
                        // An incomplete timed task that was already received shows as done;
                        // otherwise the button shows "领取奖励" once the watch-time threshold is met
                        // and "去完成" before that.
                        if (item.getIsReceive()==1) {
                            open_tv.setText("已完成");
                            open_tv.setBackgroundResource(R.drawable.shape_task_complete);
                        } else {
                            long watchedMillis = MMKVUtils.getLong(EarnConstants.TOTAL_XSP_SECONDS);
                            long watchedSeconds = Math.round(watchedMillis / 1000);
                            boolean isCannReceive = watchedSeconds >= item.getTaskTime() * 60;
                            open_tv.setText(isCannReceive?"领取奖励":"去完成");
                            open_tv.setBackgroundResource(isCannReceive?R.drawable.shape_bg_f75f00_fd0f0f_14dp:R.drawable.shape_bg_5e8bff_415aff_14dp);
                        }
                    }else {
                        // All other incomplete task types show "去完成", and tapping it opens the
                        // matching screen through judgeCanReceiveGold.
                        open_tv.setText("去完成");
                        open_tv.setBackgroundResource(R.drawable.shape_bg_5e8bff_415aff_14dp);
                    }

                }

            }
        };
        rlv.setAdapter(adapter);
    }

    /**
     * Callback for the type 1 task ad: the reward amount arrives as a string and is parsed as a
     * double before the task reward is claimed; if parsing or the claim throws, the trace is
     * printed and nothing is claimed.
     */
    IAdLoadCallBack mIAdLoadCallBack = new IAdLoadCallBack() {
        @Override
        public void adRewardVideoComplete(String coin) {
            // Logs the coin string reported by the ad SDK.
            Log.d("TTMediationSDK", coin + "");
            try {
                viewModel.receiveTaskReward(getActivity(), 1, Double.parseDouble(coin));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void adClick() {

        }

        @Override
        public void adClose() {

        }

        @Override
        public void adError(AdError adError) {

        }

        @Override
        public void adShow() {

        }
    };

    /**
     * 申请权限
     */
    private void applyPermission(EarnTaskBean item) {
        //判断是否需要权限
        if (TextUtils.equals("1", item.isPermission)) {
            // When isPermission is "1", the usage-stats permission is required before the task ad
            // is requested; if it is already granted, the request goes out directly.
            if (XXPermissions.isGranted(getActivity(), "android.permission.PACKAGE_USAGE_STATS")) {
                viewModel.requestTaskAd(getActivity(), item.getRewardCoinText() + "", item.getRewardWithdrawalText() + "");
            } else {
                // The explanation dialog comes first, and the system request starts only after the
                // user confirms it.
                DialogUtil.showApplyPermissionDialog(getActivity(), new DialogUtil.OnButtonChooseListner() {
                    @Override
                    public void onOk() {
                        XXPermissions.with(EarnFragment.this)
                                .permission("android.permission.PACKAGE_USAGE_STATS")
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // A partial grant is treated as failure and no ad is
                                        // requested.
                                        if (!all) {
                                            Toaster.toast("权限未正常授予");
                                            return;
                                        }
                                        viewModel.requestTaskAd(getActivity(), item.getRewardCoinText() + "", item.getRewardWithdrawalText() + "");
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        // A permanent refusal sends the user to the app's
                                        // permission settings page, since the request cannot be
                                        // shown again.
                                        if (never) {
                                            Toaster.toast("被永久拒绝授权，请手动授予权限");
                                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                            XXPermissions.startPermissionActivity(getActivity(), permissions);
                                        } else {
                                            Toaster.toast("获取权限失败");
                                        }
                                    }
                                });
                    }
                });
            }
        } else {
            // Tasks that need no permission request the ad right away with the task's coin and
            // withdrawal reward texts.
            viewModel.requestTaskAd(getActivity(), item.getRewardCoinText() + "", item.getRewardWithdrawalText() + "");
        }
    }

    /**
     * clickPass selects the ad position: true gives YJCG, false gives SIGN. Both callers here pass
     * true. When the reward completes, it sends the ad's coin string with the level, and the
     * result comes back through the ClickPassComplete observer.
     */
    private void upAd(boolean clickPass,int level) {
        GroMoreAdManager.loadRewardAd(clickPass?AdPosition.YJCG:AdPosition.SIGN,getActivity(), "YOUR_AD_UNIT_ID", new IAdLoadCallBack() {
            @Override
            public void adRewardVideoComplete(String coin) {
                viewModel.ClickPassComplete(coin,level);
            }

            @Override
            public void adClick() {

            }

            @Override
            public void adClose() {

            }

            @Override
            public void adError(AdError adError) {

            }

            @Override
            public void adShow() {

            }
        });
    }


    /**
     * 领取奖励
     */
    private void judgeCanReceiveGold(EarnTaskBean bean) {
        // A fully completed task is claimed only while isReceive is 0; a completed and received
        // task does nothing. An incomplete task is routed by type to its own screen or event.
        if (bean.getCompleteTaskNum() == bean.getTaskNum()) {
            if (bean.getIsReceive() == 0) {
                finishTask(bean.getTaskType());
            }
        } else {
            // An unclaimed timed task is completed once the stored watch time reaches the
            // threshold; before that, an event is posted so other components can take the user to
            // the watching content.
            if (bean.getTaskType() == 2) {
                if (bean.getIsReceive() != 1) {
                    long watchedMillis = MMKVUtils.getLong(EarnConstants.TOTAL_XSP_SECONDS);
                    long watchedSeconds = Math.round(watchedMillis / 1000);
                    boolean isCannReceive = watchedSeconds >= bean.getTaskTime() * 60;
                    if (isCannReceive) {
                        viewModel.completeTask(this, bean.getTaskType());
                    } else {
                        EventBus.getDefault().post(new RefreshUIEvent(2, new MainEventBean(1, 1)));
                    }
                }
            } else if (bean.getTaskType() == 8) {
                // Type 8 opens the news task screen with this task.
                TaskRecommondNewsActivity.start(getActivity(), bean);
            } else if (bean.getTaskType() == 5) {
                startActivity(TaskVideoActivity.class);
            } else if (bean.getTaskType() == 4) {
                // Types 4 and 7 post RefreshUIEvent events with different MainEventBean arguments
                // for other components to handle.
                EventBus.getDefault().post(new RefreshUIEvent(2, new MainEventBean(0)));
            } else if (bean.getTaskType() == 7) {
                EventBus.getDefault().post(new RefreshUIEvent(2, new MainEventBean(1, 0)));
            }  else if (bean.getTaskType() == 9) {
                // Type 9 opens SeeSeeEarnActivity and type 11 opens the rotary screen.
                startActivity(SeeSeeEarnActivity.class);
            } else if (bean.getTaskType() == 11) {
                startActivity(MyRotaryActivity.class);
            }else if (bean.getTaskType() == 2) {
                EventBus.getDefault().post(new RefreshUIEvent(2, new MainEventBean(1, 1)));
            }
        }
    }


    /**
     * Claims a task reward by type; unlike the ad callback, it passes 0.0 as the amount.
     * Exceptions from the claim are printed and swallowed.
     */
    public void finishTask(int type) {
        try {
            viewModel.receiveTaskReward(getActivity(), type, 0.0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.earn_to_cash_tv, R.id.earn_to_sign_tv,R.id.top_sign_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.earn_to_cash_tv:
                if (!UserUtil.isLogin()) {
                    startActivity(new Intent(getContext(), WxLoginActivity.class));
                    return;
                }
                startActivity(new Intent(getContext(), CashActivity.class));
                break;

            case R.id.earn_to_sign_tv:
                if (!UserUtil.isLogin()) {
                    startActivity(new Intent(getContext(), WxLoginActivity.class));
                    return;
                }
                startActivity(new Intent(getContext(), MySignActivity.class));
                break;

            case R.id.top_sign_layout:
                // The banner plays the first open level in list order; when every level is
                // complete it shows "明日继续", and an empty level list does nothing.
                if (!UserUtil.isLogin()) {
                    startActivity(new Intent(getContext(), WxLoginActivity.class));
                    return;
                }
                if(h_datas!=null && h_datas.size()>0){
                    boolean ready=false;
                    for(ClickPassListBean.LevelInfosBean bean:h_datas){
                        if(bean.isCompletion==0){
                            upAd(true,bean.level);
                            ready=true;
                            break;
                        }
                    }
                    if(!ready){
                        Toaster.toast("明日继续");
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // Layout the base class inflates into mView, which loadData binds against.
        return R.layout.fragment_earn;
    }
}
