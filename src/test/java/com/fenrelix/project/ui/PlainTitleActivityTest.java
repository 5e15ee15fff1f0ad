package com.fenrelix.project.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrelix.project.AppRun;
import com.fenrelix.project.MainActivity;
import com.fenrelix.project.R;
import com.fenrelix.project.ui.task.SeeSeeEarnActivity;
import com.fenrelix.project.ui.task.TaskVideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlainTitleActivityTest extends AppRun {

    private final ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class);

    @After
    public void close() {
        home.destroy();
    }

    // Job 18: the plain screens open from the mine and earn entries, each with its title bar and title.
    @Test
    public void entriesOpenTitledScreens() {
        MainActivity main = home.setup().get();
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        login.findViewById(R.id.wx_login_btn).performClick();
        idle();
        main.findViewById(R.id.main_tab_mine).performClick();
        idle();
        opens(main.findViewById(R.id.mine_message_layout), UserInfoActivity.class, "个人信息");
        opens(main.findViewById(R.id.cash_coupon_layout), CashCouponListActivity.class, "手机碎片券");
        opens(main.findViewById(R.id.jb_cl), CashActivity.class, "提现");
        opens(main.findViewById(R.id.gold_details_layout), GoldDetailsActivity.class, "金币明细");
        opens(main.findViewById(R.id.online_service_layout), OnlineServiceActivity.class, "在线客服");
        main.findViewById(R.id.main_tab_earn).performClick();
        idle();
        View earn = main.getSupportFragmentManager().findFragmentByTag("main_tab_2").requireView();
        opens(earn.findViewById(R.id.earn_to_cash_tv), CashActivity.class, "提现");
        opens(taskButton(earn, "看视频"), TaskVideoActivity.class, "视频任务");
        opens(taskButton(earn, "看看赚"), SeeSeeEarnActivity.class, "看看赚");
    }

    private static View taskButton(View earn, String name) {
        RecyclerView list = earn.findViewById(R.id.rlv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.earn_title)).getText().toString())) {
                return row.findViewById(R.id.open_tv);
            }
        }
        throw new AssertionError("no task " + name);
    }

    @SuppressWarnings("unchecked")
    private static void opens(View entry, Class<? extends Activity> screen, String title) {
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        entry.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
        View bar = activity.findViewById(R.id.title_bar);
        assertEquals(title, ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
    }
}
