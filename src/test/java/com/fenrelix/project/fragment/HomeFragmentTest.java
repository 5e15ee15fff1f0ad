package com.fenrelix.project.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import base.http.HttpManager;
import base.widget.tablayout.SlidingTabLayout;

import com.fenrelix.project.AppRun;
import com.fenrelix.project.MainActivity;
import com.fenrelix.project.R;
import com.fenrelix.project.model.UserBean;
import com.fenrelix.project.step.lib.TodayStepService;
import com.fenrelix.project.ui.WxLoginActivity;
import com.fenrelix.project.util.ProjectDataSourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppRun {

    static TodayStepService.LcBinder binder;

    public static void signIn() {
        UserBean user = HttpManager.getServiceApi().login(UUID.randomUUID().toString()).blockingFirst().data;
        ProjectDataSourceUtil.saveUserToken(user.token);
        ProjectDataSourceUtil.saveUserModel(user);
    }

    static void signInAt(Intent login) {
        assertEquals(WxLoginActivity.class.getName(), login.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(WxLoginActivity.class, login).setup().get();
        screen.findViewById(R.id.wx_login_btn).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    static ActivityController<MainActivity> start(boolean stepCounter) {
        Application app = RuntimeEnvironment.getApplication();
        if (stepCounter) {
            shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                    .addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
            binder = (TodayStepService.LcBinder) Robolectric.setupService(TodayStepService.class).onBind(null);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TodayStepService.class), binder);
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(R.id.tv_ok, R.id.tv_ok);
        return main;
    }

    static Fragment home(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentByTag("main_tab_0");
    }

    static void click(int in, int id) {
        dialogWith(in).findViewById(id).performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String dialogText(int id) {
        return text(dialogWith(id).getWindow().getDecorView(), id);
    }

    static String claim(Activity a, int icon, int then) {
        a.findViewById(icon).performClick();
        idle();
        if (then != 0) {
            click(then, then);
        }
        Dialog dialog = dialogWith(R.id.dlg_tv_2);
        dialog.dismiss();
        return text(dialog.getWindow().getDecorView(), R.id.dlg_tv_2);
    }

    static void assertCoinTexts(Activity a) {
        assertEquals("10250金币≈1.025元", claim(a, R.id.home_float_icon_left_see_video, 0));
        assertEquals("10250≈1.03元", text(a, R.id.home_top_jb_tv));
        assertEquals("10600金币≈1.06元", claim(a, R.id.home_float_icon_left_withdraw_red_packet, 0));
        assertEquals("10700金币≈1.07元", claim(a, R.id.home_float_icon_right_question_mark, R.id.dlg_double_ll));
    }

    static void reshow(MainActivity a) {
        FragmentManager fm = a.getSupportFragmentManager();
        fm.beginTransaction().hide(home(a)).commitNow();
        fm.beginTransaction().show(home(a)).commitNow();
        idle();
    }

    @Test // job 4: HomeFragment shows step tiers, icons, coins≈yuan, news tabs and starts its dialog chain
    public void homeJob() {
        signIn();
        MainActivity a = start(true).get();
        assertTrue(home(a) instanceof HomeFragment);
        RecyclerView tiers = a.findViewById(R.id.earn_money_rv);
        assertEquals(5, tiers.getAdapter().getItemCount());
        assertEquals("未解锁\n1000步\n", texts(tiers.getChildAt(0)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.home_float_icon_left_see_video).getVisibility());
        assertEquals("看资讯 5分钟", text(a, R.id.see_news_tv));
        assertEquals("10000≈1.00元", text(a, R.id.home_top_jb_tv));
        assertEquals("提现", text(a, R.id.today_step_to_cash));
        assertEquals(4, ((SlidingTabLayout) a.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals("恭喜获得新人红包", text(dialogWith(R.id.red_money).getWindow().getDecorView(), R.id.title));
    }

    @Test // chain: logged out -> login dialog -> sign-in -> new-user reward -> sign hint -> timed red packet only when its config allows
    public void dialogChain() {
        MainActivity a = start(true).get();
        assertEquals("点击登录赢奖励", text(a, R.id.today_step_to_cash));
        click(R.id.top_btn_iv, R.id.top_btn_iv);
        signInAt(shadowOf(a).getNextStartedActivity());
        assertEquals("1", dialogText(R.id.red_money));
        click(R.id.red_money, R.id.btn_close);
        click(R.id.to_sign_tv, R.id.btn_close);
        assertEquals("今日还剩9个红包", dialogText(R.id.red_pack_num_tv));
        click(R.id.red_pack_num_tv, R.id.btn_close);
        assertEquals("100", text(dialogWith(R.id.dlg_txq_num_tv).getWindow().getDecorView(), R.id.dlg_jb_num));
        click(R.id.dlg_txq_num_tv, R.id.dlg_close_iv);
        reshow(a);
        assertNull(dialogWith(R.id.red_money));
        click(R.id.to_sign_tv, R.id.btn_close);
        assertNull(dialogWith(R.id.red_pack_num_tv));
    }

    @Test // S2: the reward dialogs' coins≈yuan texts divide as doubles
    public void coinTexts() {
        signIn();
        assertCoinTexts(start(true).get());
    }

    @Test // step red packet: locked toast; once reached, reward video -> receiveWalkRed -> reward dialog; then "已领取"
    public void stepRedPacket() {
        signIn();
        MainActivity a = start(true).get();
        RecyclerView tiers = a.findViewById(R.id.earn_money_rv);
        tiers.getChildAt(0).performClick();
        assertEquals("走1000步解锁该红包", ShadowToast.getTextOfLatestToast());
        binder.updateNotific(1000, 0);
        binder.doStepToServer();
        idle();
        reshow(a);
        assertEquals("可领取", text(tiers.getChildAt(0), R.id.step_red_state_tv));
        tiers.getChildAt(0).performClick();
        idle();
        assertEquals("恭喜获得\n+150 金币\n开心收下\n", texts(dialogWith(R.id.earn_reward_list).getWindow().getDecorView()));
        assertEquals("已领取", text(tiers.getChildAt(0), R.id.step_red_state_tv));
        tiers.getChildAt(0).performClick();
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
    }
}
