/*
 * Opens the main screen and signs in. For each entry on the mine tab (3) and the earn tab (2), it
 * clicks the entry and checks which activity was started. It then builds that activity from the
 * same intent and reads the title in its title bar.
 */
package com.fenrelix.project.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenrelix.project.AppRun;
import com.fenrelix.project.MainActivity;
import com.fenrelix.project.R;
import com.fenrelix.project.ui.task.SeeSeeEarnActivity;
import com.fenrelix.project.ui.task.TaskVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlainTitleActivityTest extends AppRun {

    // The plain screens open from the mine and earn entries, each with its title bar and title.
    @Test
    public void entriesOpenTitledScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        signIn();
        View mine = showTab(main, 3);
        opens(mine.findViewById(R.id.mine_message_layout), UserInfoActivity.class, "个人信息");
        opens(mine.findViewById(R.id.cash_coupon_layout), CashCouponListActivity.class, "提现券记录");
        opens(mine.findViewById(R.id.jb_cl), CashActivity.class, "提现");
        opens(mine.findViewById(R.id.gold_details_layout), GoldDetailsActivity.class, "金币明细");
        opens(mine.findViewById(R.id.online_service_layout), OnlineServiceActivity.class, "在线客服");
        View earn = showTab(main, 2);
        opens(earn.findViewById(R.id.earn_to_cash_tv), CashActivity.class, "提现");
        opens(taskRow(earn, "看视频").findViewById(R.id.open_tv), TaskVideoActivity.class, "视频任务");
        opens(taskRow(earn, "看看赚").findViewById(R.id.open_tv), SeeSeeEarnActivity.class, "看看赚");
    }

    /**
     * A Class<? extends Activity> can be passed as Class<Activity> only through an unchecked cast.
     */
    @SuppressWarnings("unchecked")
    private static void opens(View entry, Class<? extends Activity> screen, String title) {
        // The clock moves a day forward before every click, so each click comes a full day after
        // the one before.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        // Clearing earlier started activities makes getNextStartedActivity return the one this
        // click started, not one left from before.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        entry.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
        assertEquals(title, text(activity.findViewById(R.id.title_bar), R.id.tv_title));
    }
}
