package com.fenrelix.project.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.http.HttpSubscriberNew;

import com.example.gromore.GMAdManagerHolder;
import com.fenrelix.project.AppRun;
import com.fenrelix.project.ad.bd.ui.bean.StepTaskWalkBean;
import com.fenrelix.project.contract.HomeFragmentContract;
import com.fenrelix.project.contract.MySignContract;
import com.fenrelix.project.model.AccountInfoBean;
import com.fenrelix.project.model.NewsRedBean;
import com.fenrelix.project.model.QuestionReceiveBean;
import com.fenrelix.project.model.SignBean;
import com.fenrelix.project.ui.OnlineServiceActivity;
import com.fenrelix.project.ui.WxLoginActivity;
import com.fenrelix.project.viewmodel.EarnViewModel;
import com.wlj.aijibu.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest extends AppRun {

    private final Map<String, List<Object>> calls = new HashMap<>();

    /** A view of the contract that records each callback's first argument. */
    private <V> V view(Class<V> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            calls.computeIfAbsent(m.getName(), k -> new ArrayList<>()).add(args == null ? null : args[0]);
            return null;
        }));
    }

    private List<Object> got(String callback) {
        return calls.getOrDefault(callback, Collections.emptyList());
    }

    private static Activity signIn() {
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        login.findViewById(R.id.wx_login_btn).performClick();
        idle();
        assertTrue(login.isFinishing());
        return Robolectric.buildActivity(OnlineServiceActivity.class).setup().get();
    }

    /** The answer to a call made the app's way (io thread, main-thread delivery, HttpSubscriberNew). */
    private static <T> BaseResponse<T> answer(Flowable<BaseResponse<T>> call) {
        List<BaseResponse<T>> out = new ArrayList<>();
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriberNew<BaseResponse<T>>() {
                    @Override
                    protected void _onNext(BaseResponse<T> response) {
                        out.add(response);
                    }

                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });
        idle();
        assertEquals(1, out.size());
        return out.get(0);
    }

    // Job 4: the new-user reward, a timed red packet and a question doubling pay once; a second claim is refused.
    @Test
    public void homeRewardsPayOnce() {
        signIn();
        HomeFragmentPresenter home = new HomeFragmentPresenter();
        home.init(view(HomeFragmentContract.View.class));
        home.receiveNewsRed();
        idle();
        home.receiveNewsRed();
        idle();
        assertEquals("1", ((NewsRedBean) got("receiveNewsRedSuccess").get(0)).amount);
        assertEquals(Arrays.asList("新人红包已领取"), got("receiveNewsRedFailed"));
        home.receiveTimeRed("0", "0", 10, 9);
        idle();
        home.receiveTimeRed("0", "0", 10, 9);
        idle();
        assertEquals(1, got("receiveTimeRedSuccess").size());
        assertEquals(Arrays.asList("红包还没到领取时间，请稍后再来"), got("receiveTimeRedFailed"));
        home.questionReceive();
        idle();
        String offer = "" + ((QuestionReceiveBean) got("questionReceiveSuccess").get(0)).doubleReceiveId;
        home.questionDoubleReceive(offer);
        idle();
        home.questionDoubleReceive(offer);
        idle();
        assertEquals(Arrays.asList(100), got("questionDoubleReceiveSuccess"));
        BaseResponse<Integer> again = answer(HttpManager.getServiceApi().questionDoubleReceive(offer));
        assertEquals(500, again.code);
        assertEquals("翻倍奖励已领取", again.msg);
        home.getAccountInfo();
        idle();
        assertEquals(10000 + 100 + 100 + 100, ((AccountInfoBean) got("getAccountInfoSuccess").get(0)).coinAmount);
    }

    // Job 4/5: a step red packet is locked below its steps, then pays once (tier claimed, reward dialog).
    @Test
    public void stepTierLockedThenPaysOnce() {
        Activity activity = signIn();
        GMAdManagerHolder.init(activity.getApplication());
        HomeFragmentPresenter home = new HomeFragmentPresenter();
        home.init(view(HomeFragmentContract.View.class));
        home.receiveWalkRed(activity, "1000");
        idle();
        assertTrue(got("getTodayWalk").isEmpty());
        assertNull(dialogWith(R.id.earn_reward_ok));
        assertEquals("走1000步解锁该红包", answer(HttpManager.getServiceApi().receiveWalkRed("10.00", "1000")).msg);
        answer(HttpManager.getServiceApi().uploadStep(1200));
        home.receiveWalkRed(activity, "1000");
        idle();
        StepTaskWalkBean walk = (StepTaskWalkBean) got("getTodayWalk").get(0);
        assertEquals(2, walk.getWalkReds().get(0).getWalkRedState());
        assertEquals(0, walk.getWalkReds().get(1).getWalkRedState());
        Dialog reward = dialogWith(R.id.earn_reward_ok);
        assertTrue(texts(reward.getWindow().getDecorView()).contains("+150 金币"));
        reward.findViewById(R.id.earn_reward_ok).performClick();
        home.receiveWalkRed(activity, "1000");
        idle();
        assertEquals(1, got("getTodayWalk").size());
        assertNull(dialogWith(R.id.earn_reward_ok));
        BaseResponse<?> twice = answer(HttpManager.getServiceApi().receiveWalkRed("10.00", "1000"));
        assertEquals(500, twice.code);
        assertEquals("该红包已领取", twice.msg);
        home.getAccountInfo();
        idle();
        assertEquals(150, ((AccountInfoBean) got("getAccountInfoSuccess").get(0)).coinAmount);
    }

    // Job 10: a sign pays once a day and a streak red packet stays locked until its days are reached.
    @Test
    public void signOnceAndStreakRedLocked() {
        signIn();
        MySignPresenter sign = new MySignPresenter();
        sign.init(view(MySignContract.View.class));
        sign.sign("10.00");
        idle();
        sign.sign("10.00");
        idle();
        assertEquals(1, got("signSuccess").size());
        assertEquals(1, ((SignBean) got("signSuccess").get(0)).isInitSign);
        assertEquals("今日已签到，明日再来", ShadowToast.getTextOfLatestToast());
        sign.openContinuityRed("1");
        idle();
        assertTrue(got("openContinuityRedSuccess").isEmpty());
        assertEquals("还需要连续签到2天", ShadowToast.getTextOfLatestToast());
    }

    // Job 7: a task reward is refused before the task is done, then pays once with its reward dialog.
    @Test
    public void taskRewardPaysOnce() {
        Activity activity = signIn();
        EarnViewModel earn = new EarnViewModel();
        earn.receiveTaskReward(activity, 7, 0.0);
        idle();
        assertNull(dialogWith(R.id.earn_reward_ok));
        answer(HttpManager.getMineServiceApi().completeTask(7));
        earn.receiveTaskReward(activity, 7, 0.0);
        idle();
        Dialog reward = dialogWith(R.id.earn_reward_ok);
        assertTrue(texts(reward.getWindow().getDecorView()).contains("+200 金币"));
        reward.findViewById(R.id.earn_reward_ok).performClick();
        earn.receiveTaskReward(activity, 7, 0.0);
        idle();
        assertNull(dialogWith(R.id.earn_reward_ok));
        BaseResponse<?> twice = answer(HttpManager.getMineServiceApi().receiveTaskReward(7, 0.0));
        assertEquals(500, twice.code);
        assertEquals("奖励已领取", twice.msg);
    }
}
