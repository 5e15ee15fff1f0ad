/*
 * Checks HomeFragment1, which is what tab 0 shows when, unlike in HomeFragmentTest, no step
 * counter was added: taps before login, the login round trip, the rotary and treasure entries, the
 * 5-minute news-reading timer, the scroll back to the top on re-selecting the tab, and the
 * coins≈yuan texts.
 */
package com.fenrelix.project.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;

import com.fenrelix.project.AppRun;
import com.fenrelix.project.MainActivity;
import com.fenrelix.project.R;
import com.fenrelix.project.ui.MyRotaryActivity;
import com.fenrelix.project.ui.WxLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeFragment1Test extends AppRun {

    @Test // Taps wait for login; rotary opens the wheel; the chest opens after the news pages' reading minutes
    public void homeTabWithoutSteps() {
        ActivityController<MainActivity> main = startMain();
        MainActivity a = main.get();
        assertTrue(tab(a, 0) instanceof HomeFragment1);
        a.findViewById(R.id.to_rotary_iv).performClick();
        // The main activity is paused while the login screen is in front and resumed once login
        // finishes.
        main.pause();
        // Completes the login using the intent that the rotary tap started.
        signIn(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        main.resume();
        idle();
        // A finished login brings up the new-user red packet dialog.
        assertNotNull(dialogWith(R.id.red_money));
        idle(1000);
        a.findViewById(R.id.to_rotary_iv).performClick();
        assertEquals(MyRotaryActivity.class.getName(), nextStarted());
        assertEquals("看资讯 5分钟", text(a, R.id.see_news_tv));
        a.findViewById(R.id.home_float_icon_right_treasure).performClick();
        idle();
        // Before the reading time has passed, the chest opens no reward dialog.
        assertNull(dialogWith(R.id.dlg_tv_2));
        // 302 s is just over the 5 minutes in 看资讯 5分钟, so the chest becomes 开宝箱.
        idle(302_000);
        assertEquals("开宝箱", text(a, R.id.see_news_tv));
        // 10150 coins divided by 10000 as a double gives 1.015元, with no rounding to two places.
        assertEquals("10150金币≈1.015元", claim(a, R.id.home_float_icon_right_treasure, 0));
        idle();
        // Claiming the chest starts the 5-minute wait again.
        assertEquals("看资讯 5分钟", text(a, R.id.see_news_tv));
        // Tapping the shown home tab scrolls the news page back to its top.
        ListView news = (ListView) ((ViewGroup) a.findViewById(R.id.cpu_lazy_container)).getChildAt(0);
        news.setSelection(5);
        idle(100);
        // The selection has taken effect, so the later return to 0 comes from re-selecting the
        // tab.
        assertEquals(5, news.getFirstVisiblePosition());
        showTab(a, 0);
        assertEquals(0, news.getFirstVisiblePosition());
    }

    @Test // HomeFragment1 logged out: every tap opens only the login screen
    public void tapsNeedLogin() {
        MainActivity a = startMain().get();
        for (int id : new int[]{R.id.to_rotary_iv, R.id.to_sign_iv, R.id.today_step_to_cash, R.id.home_float_icon_left_see_video,
                R.id.home_float_icon_left_withdraw_red_packet, R.id.home_float_icon_right_question_mark, R.id.home_float_icon_right_treasure}) {
            a.findViewById(id).performClick();
            idle();
            assertEquals(WxLoginActivity.class.getName(), nextStarted());
            // Each tap starts exactly one activity.
            assertNull(nextStarted());
        }
        assertNull(dialogWith(R.id.dlg_tv_2));
    }

    @Test // HomeFragment1: the reward dialogs' coins≈yuan texts divide as doubles
    public void coinTexts() {
        signIn();
        assertHomeCoinTexts(startMain().get());
    }
}
