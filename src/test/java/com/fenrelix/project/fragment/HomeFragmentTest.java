/*
 * Checks HomeFragment, which is what tab 0 shows when a step counter was added first: the step
 * tiers and their states as steps come in, the coin and tab texts, the collapsible header, the
 * entry taps, and the chain of dialogs from login to the timed red packet. reshow() hides and
 * shows tab 0 so a test can see what the fragment does when it becomes visible again.
 */
package com.fenrelix.project.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import base.widget.tablayout.SlidingTabLayout;

import com.fenrelix.project.AppRun;
import com.fenrelix.project.MainActivity;
import com.fenrelix.project.R;
import com.fenrelix.project.ui.CashActivity;
import com.fenrelix.project.ui.MyRotaryActivity;
import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppRun {

    /**
     * Hides and then shows tab 0 with immediate commits, so the fragment goes through becoming
     * hidden and visible again without the test leaving the home tab.
     */
    private static void reshow(MainActivity a) {
        FragmentManager fm = a.getSupportFragmentManager();
        fm.beginTransaction().hide(tab(a, 0)).commitNow();
        fm.beginTransaction().show(tab(a, 0)).commitNow();
        idle();
    }

    @Test // HomeFragment shows step tiers, icons, coins≈yuan, news tabs, starts its dialog chain; rewards' coins≈yuan divide as doubles
    public void homeTab() {
        signIn();
        // With a step counter present, tab 0 is HomeFragment rather than HomeFragment1.
        addStepCounter();
        MainActivity a = startMain().get();
        assertTrue(tab(a, 0) instanceof HomeFragment);
        RecyclerView tiers = a.findViewById(R.id.earn_money_rv);
        // There are five step tiers, and the first stays locked until 1000 steps.
        assertEquals(5, tiers.getAdapter().getItemCount());
        assertEquals("未解锁\n1000步\n", texts(tiers.getChildAt(0)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.home_float_icon_left_see_video).getVisibility());
        assertEquals("看资讯 5分钟", text(a, R.id.see_news_tv));
        assertEquals("10000≈1.00元", text(a, R.id.home_top_jb_tv));
        assertEquals("提现", text(a, R.id.today_step_to_cash));
        assertEquals(4, ((SlidingTabLayout) a.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals("恭喜获得新人红包", text(dialogWith(R.id.red_money), R.id.title));
        assertHomeCoinTexts(a);

        // A full collapse; tapping the shown home tab expands the header, tapping it again collapses it.
        View toolbar = a.findViewById(R.id.coordinator_tool_bar_layout);
        View titleBar = a.findViewById(R.id.home_title_layout);
        // The expanded height is saved before collapsing so it can be compared after re-expanding.
        int full = toolbar.getHeight();
        assertTrue(full > 0);
        ((AppBarLayout) a.findViewById(R.id.app_bar_layout)).setExpanded(false, false);
        idle(100);
        assertEquals(0, toolbar.getHeight());
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        // Re-selecting the shown home tab flips the header: collapsed goes to expanded with the
        // title bar gone, and expanded goes back to collapsed.
        showTab(a, 0);
        assertEquals(full, toolbar.getHeight());
        assertEquals(View.GONE, titleBar.getVisibility());
        showTab(a, 0);
        assertEquals(0, toolbar.getHeight());
        assertEquals(View.VISIBLE, titleBar.getVisibility());

        // The wheel icon opens the wheel and pays nothing; 提现 opens the cash page.
        shadowOf(a).clearNextStartedActivities();
        tap(a.findViewById(R.id.to_rotary_iv));
        assertEquals(MyRotaryActivity.class.getName(), nextStarted());
        assertNull(dialogWith(R.id.dlg_tv_2));
        idle(500);
        tap(a.findViewById(R.id.today_step_to_cash));
        assertEquals(CashActivity.class.getName(), nextStarted());
    }

    @Test // chain: logged out -> login dialog -> sign-in -> new-user reward -> sign hint -> timed red packet only when its config allows
    public void dialogChain() {
        addStepCounter();
        MainActivity a = startMain().get();
        // Logged out, the cash button asks the user to log in.
        assertEquals("点击登录赢奖励", text(a, R.id.today_step_to_cash));
        tapIn(R.id.top_btn_iv, R.id.top_btn_iv);
        // Completes the login with the intent that the login dialog's button started.
        signIn(shadowOf(a).getNextStartedActivity());
        assertEquals("1", text(dialogWith(R.id.red_money), R.id.red_money));
        tapIn(R.id.red_money, R.id.btn_close);
        // Closing the new-user dialog leads to the sign hint, and closing the sign hint leads to
        // the timed red packet with 9 left today.
        tapIn(R.id.to_sign_tv, R.id.btn_close);
        assertEquals("今日还剩9个红包", text(dialogWith(R.id.red_pack_num_tv), R.id.red_pack_num_tv));
        tapIn(R.id.red_pack_num_tv, R.id.btn_close);
        assertEquals("100", text(dialogWith(R.id.dlg_txq_num_tv), R.id.dlg_jb_num));
        tapIn(R.id.dlg_txq_num_tv, R.id.dlg_close_iv);
        // Re-showing the tab does not repeat dialogs already seen: no new-user dialog appears, and
        // after the sign hint no red packet follows.
        reshow(a);
        assertNull(dialogWith(R.id.red_money));
        tapIn(R.id.to_sign_tv, R.id.btn_close);
        assertNull(dialogWith(R.id.red_pack_num_tv));
    }

    @Test // step red packet: locked toast; the counter's steps show live; once reached, reward video -> receiveWalkRed -> reward dialog; then "已领取"
    public void stepRedPacket() {
        signIn();
        addStepCounter();
        MainActivity a = startMain().get();
        RecyclerView tiers = a.findViewById(R.id.earn_money_rv);
        tiers.getChildAt(0).performClick();
        assertEquals("走1000步解锁该红包", ShadowToast.getTextOfLatestToast());
        // Two counter readings, 52000 then 53000, give 1000 steps today, their difference, which
        // reaches the first tier.
        readSteps(52000);
        readSteps(53000);
        assertEquals("1000", text(a, R.id.today_step_tv));
        // Reads the progress view's field by reflection to check that it got the same 1000 steps.
        assertEquals(1000, (int) ReflectionHelpers.getField(a.findViewById(R.id.step_progress_view), "currentStep"));
        // The tier shows 可领取 only after the tab is re-shown.
        reshow(a);
        assertEquals("可领取", text(tiers.getChildAt(0), R.id.step_red_state_tv));
        tiers.getChildAt(0).performClick();
        idle();
        // The tier pays 150 coins and no voucher, and afterwards it reads 已领取.
        assertEquals("恭喜获得\n+150 金币\n开心收下\n", texts(dialogWith(R.id.earn_reward_list).getWindow().getDecorView()));
        assertEquals("已领取", text(tiers.getChildAt(0), R.id.step_red_state_tv));
        tiers.getChildAt(0).performClick();
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
    }
}
