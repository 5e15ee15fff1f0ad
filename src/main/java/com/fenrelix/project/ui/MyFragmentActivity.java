/*
 * Shows the user's collected phone pieces. Two network requests fetch the account's piece count
 * and the number of pieces required, and initData fills the counter, the "/required" label, the
 * percentage and the progress bar only once both have arrived. A view model loads the piece
 * history records into a shared list that a recycler adapter renders, and the view switches
 * between that list and an empty image. Clicks on the change and exchange views both go through
 * onClick; exchange opens a dialog whose confirm button posts an event asking the main screen to
 * switch tabs.
 */
package com.fenrelix.project.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;
import base.ui.BaseActivity;
import base.util.DialogUtil;
import base.widget.titlebar.TitleBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrelix.project.R;
import com.fenrelix.project.ad.bd.ui.adaper.CommonRecyclerAdapter;
import com.fenrelix.project.ad.bd.ui.adaper.RecyclerViewHolder;
import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.CashCouponRecordBean;
import com.fenrelix.project.model.GetGlobalOSBean;
import com.fenrelix.project.model.MainEventBean;
import com.fenrelix.project.model.RefreshUIEvent;
import com.fenrelix.project.step.util.TimeUtil;
import com.fenrelix.project.util.UserUtil;
import com.fenrelix.project.viewmodel.CashCouponViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//我的碎片
public class MyFragmentActivity extends BaseActivity {

    @BindView(com.wlj.aijibu.R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    CashCouponViewModel cashCouponViewModel;
    @BindView(R.id.data_ll)
    LinearLayout data_ll;
    @BindView(R.id.none_content_iv)
    ImageView none_content_iv;
    @BindView(R.id.change_tv)
    TextView change_tv;
    @BindView(R.id.mobile_icon)
    ImageView mobile_icon;
    @BindView(R.id.mobile_name)
    TextView mobile_name;
    @BindView(R.id.h_progress)
    ProgressBar h_progress;

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.exchange_tv)
    TextView exchange_tv;

    /**
     * Filled by the getAccountInfo response; initData reads its phoneAmount and does nothing while
     * either this field or mGetGlobalOSBean is still null.
     */
    private AccountInfoBean mAccountInfoBean;
    private GetGlobalOSBean mGetGlobalOSBean;

    @Override
    public int getStateBarBackgroundColor() {
        return getResources().getColor(R.color.color_F6F6F6);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_fragment;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Backing list shared with the adapter; the observer replaces its contents in place so the
     * adapter keeps working on the same reference.
     */
    private List<CashCouponRecordBean> datas = new ArrayList<>();
    private CommonRecyclerAdapter<CashCouponRecordBean> adapter;

    @Override
    public void loadData() {
        ButterKnife.bind(this);
        HttpManager.getServiceApi()
                .getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<AccountInfoBean>>() {
                               @Override
                               protected void _onNext(BaseResponse<AccountInfoBean> bean) {
                                   if (bean.code == 200 && bean.data != null) {
                                       mAccountInfoBean = bean.data;
                                       initData();
                                   }
                               }

                               @Override
                               protected void _onCompleted() {

                               }

                               @Override
                               protected void _onError(String message) {

                               }
                           }
                );
        HttpManager.getServiceApi()
                .getGlobalOS()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<GetGlobalOSBean>>() {
                               @Override
                               protected void _onNext(BaseResponse<GetGlobalOSBean> bean) {
                                   if (bean.code == 200 && bean.data != null) {
                                       mGetGlobalOSBean = bean.data;
                                       initData();
                                   }
                               }

                               @Override
                               protected void _onCompleted() {

                               }

                               @Override
                               protected void _onError(String message) {

                               }
                           }
                );


        //ViewModel
        cashCouponViewModel = new ViewModelProvider(this).get(CashCouponViewModel.class);
        //获取手机碎片记录
        cashCouponViewModel.getPhoneLogList();
        //观察
        cashCouponViewModel.liveDataCashList.observe(this, records -> {
            // A null or empty list hides the data area and shows the empty image, but leaves the
            // previous records in datas.
            if (records != null && records.size() > 0) {
                datas.clear();
                datas.addAll(records);
                adapter.notifyDataSetChanged();
                data_ll.setVisibility(View.VISIBLE);
                none_content_iv.setVisibility(View.GONE);
            } else {
                data_ll.setVisibility(View.GONE);
                none_content_iv.setVisibility(View.VISIBLE);
            }

        });

        //设置标题栏的背景色以及文字
        title_bar.setTitleBarBackGroundColor(R.color.color_F6F6F6);
        title_bar.setTitle("我的碎片");
        rlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonRecyclerAdapter<CashCouponRecordBean>(this, datas, R.layout.rv_cash_coupon_item) {
            @Override
            public void convert(RecyclerViewHolder holder, CashCouponRecordBean item, int position) {
                TextView name = holder.getView(R.id.name);
                TextView time = holder.getView(R.id.time);
                TextView cash = holder.getView(R.id.cash);
                name.setText(UserUtil.INSTANCE.findNameBySourceType(item.getSourceType()));
                time.setText(TimeUtil.convertDate(item.getCreateTime()));
                // Amounts containing a minus sign are shown unchanged and anything else gets a
                // leading plus, so "5" shows as "+5" and "-2" stays "-2".
                if (item.getAmountNum().contains("-")) {
                    cash.setText(item.getAmountNum());
                } else {
                    cash.setText("+" + item.getAmountNum());
                }
            }
        };
        rlv.setAdapter(adapter);

    }

    @OnClick({R.id.change_tv, R.id.exchange_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_tv:
                // Compares the current text to decide the toggle, so any text other than the first
                // name, including the initial layout text, switches to the first name and icon.
                if (mobile_name.getText().equals("iphone 14 Pro Max")) {
                    mobile_name.setText("华为 P50 Pro");
                    mobile_icon.setImageResource(R.mipmap.hw_iv);
                } else {
                    mobile_name.setText("iphone 14 Pro Max");
                    mobile_icon.setImageResource(R.mipmap.iphone_iv);
                }
                break;
            case R.id.exchange_tv:

                // The required piece count shown here comes from mGetGlobalOSBean, which is filled
                // by the getGlobalOS response; until then the tap does nothing.
                if (mGetGlobalOSBean == null) {
                    break;
                }
                // The dialog text inserts phonePatchRate as the number of pieces needed;
                // confirming posts a RefreshUIEvent carrying 2 for the main screen to act on.
                DialogUtil.showRotaryRuleDialogCanClose(this, "兑换手机失败", "集齐" + mGetGlobalOSBean.phonePatchRate + "枚手机碎片才能兑换手机，可通过签到、闯关、抽奖等方式获得手机碎片", "领手机碎片", new DialogUtil.OnButtonChooseListner() {
                    @Override
                    public void onOk() {
                        //通知主页切换底部导航
                        EventBus.getDefault().post(new RefreshUIEvent(2, new MainEventBean(2)));
                    }
                });
                break;
        }
    }

    /**
     * Called after each response, but fills the views only once both beans are present. The first
     * call is a no-op, and any later call rewrites the views from the current beans.
     */
    public void initData() {
        if (mAccountInfoBean != null && mGetGlobalOSBean != null) {
            tv1.setText(mAccountInfoBean.phoneAmount + "");
            tv2.setText("/" + mGetGlobalOSBean.phonePatchRate);
            // Zero pieces shows 0% directly, without going through the division.
            if (mAccountInfoBean.phoneAmount == 0) {
                tv3.setText("0%");
                h_progress.setProgress(0);
            } else {
                // Integer division truncates the percentage: 3 pieces of 10 gives 300 / 10 = 30%,
                // and 1 of 3 gives 100 / 3 = 33%. The same value drives the progress bar.
                tv3.setText(mAccountInfoBean.phoneAmount * 100 / mGetGlobalOSBean.phonePatchRate + "%");
                h_progress.setProgress(mAccountInfoBean.phoneAmount * 100 / mGetGlobalOSBean.phonePatchRate);
            }
        }
    }
}
