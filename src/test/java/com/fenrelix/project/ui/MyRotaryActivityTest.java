/*
 * Exercises MyRotaryActivity, the wheel screen, against the backend. The first test covers the
 * state on opening, a spin ending in its prize dialog, the model toggle, the exchange, rules and
 * sign entries, and closing. The second test shows that replies arriving after the screen has
 * moved on show nothing. The third shows that ten draws each stop on their prize type's angle, and
 * that an eleventh is refused. draw() clicks start, idles twice, and takes the latest dialog as
 * the prize.
 */
package com.fenrelix.project.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import base.http.HttpManager;

import com.fenrelix.project.AppRun;
import com.fenrelix.project.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MyRotaryActivityTest extends AppRun {

    private static MyRotaryActivity open() {
        MyRotaryActivity a = Robolectric.buildActivity(MyRotaryActivity.class).setup().get();
        idle(100);
        return a;
    }

    private static Dialog draw(MyRotaryActivity a) {
        a.findViewById(R.id.iv_start_rotate).performClick();
        // The two idles together cover 4600 ms after the click; only then is the latest dialog
        // read.
        idle(1100);
        idle(3500);
        return ShadowDialog.getLatestDialog();
    }

    @Test // Draws left, a draw spins to its prize dialog, sign days, fragments, model toggle, dialogs, close
    public void wheel() {
        List<Integer> tabs = tabsAsked();
        consent();
        signIn();
        // The user signs through the service API before the screen opens. That is why day 1 shows
        // the signed image, day 2 the unsigned one, and the sign entry reads "明日继续".
        assertEquals(200, HttpManager.getServiceApi().sign("video").blockingFirst().code);
        MyRotaryActivity a = open();
        assertEquals("剩余10次机会,每日更新", text(a, R.id.tv_times));
        assertEquals("明日继续", text(a, R.id.rotary_sign_tv));
        // getCreatedFromResId tells which mipmap resource the ImageView's drawable was made from.
        assertEquals(R.mipmap.yijiandao_iv, shadowOf(((ImageView) a.findViewById(R.id.sign_day_1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.weiqiaodao_iv, shadowOf(((ImageView) a.findViewById(R.id.sign_day_2)).getDrawable()).getCreatedFromResId());
        // No fragments yet, against phonePatchRate 1000.
        assertEquals("0/1000", text(a, R.id.tv));

        Dialog prize = draw(a);
        assertTrue(prize.isShowing());
        assertTrue(Arrays.asList("金币", "提现券", "碎片").contains(text(prize, R.id.dlg_unit)));
        // One draw has been used, so the count drops from 10 to 9.
        assertEquals("剩余9次机会,每日更新", text(a, R.id.tv_times));
        prize.dismiss();

        tap(a.findViewById(R.id.change_tv));
        assertEquals("华为 P50 Pro", text(a, R.id.mobile_name));
        tap(a.findViewById(R.id.change_tv));
        assertEquals("iphone 14 Pro Max", text(a, R.id.mobile_name));
        Dialog exchange = tap(a.findViewById(R.id.exchange_tv));
        assertEquals("兑换失败", text(exchange, R.id.title));
        exchange.findViewById(R.id.btn).performClick();
        assertEquals(2, (int) tabs.get(0));
        assertEquals("规则说明", text(tap(a.findViewById(R.id.rotary_rule_tv)), R.id.title));
        tap(a.findViewById(R.id.rotary_sign_tv));
        assertEquals(MySignActivity.class.getName(), nextStarted());
        tap(a.findViewById(R.id.close_iv));
        assertTrue(a.isFinishing());
    }

    @Test // the wheel waits for its answers: exchange before the settings does nothing; closed before the prize's account reply, no dialog
    public void answersAfterTheScreenMoved() throws InterruptedException {
        consent();
        signIn();
        // Replies are held, so the exchange click comes before the global settings arrive, and no
        // dialog with a title may show.
        CountDownLatch slow = holdRequests();
        MyRotaryActivity a = Robolectric.buildActivity(MyRotaryActivity.class).setup().get();
        a.findViewById(R.id.exchange_tv).performClick();
        assertNull(dialogWith(R.id.title));
        slow.countDown();
        idle(100);
        View start = a.findViewById(R.id.iv_start_rotate);
        start.performClick();
        // After one second of the spin, replies are held again, so the prize's follow-up request
        // waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        slow = holdRequests();
        // Each round gives 20 ms of real time to work off the main looper plus 100 ms of looper
        // time, up to 100 rounds, or 2000 ms of real waiting. The loop stops as soon as the start
        // button is clickable again.
        for (int i = 0; i < 100 && !start.isClickable(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(start.isClickable());
        // The screen is closed while the reply is still held, so after the latch opens no dialog
        // with dlg_num may appear.
        a.findViewById(R.id.close_iv).performClick();
        slow.countDown();
        idle();
        assertNull(dialogWith(R.id.dlg_num));
    }

    @Test // wheel rules: each draw stops on the prize luckDraw picked; no draws left -> toast, no spin
    public void wheelStopsOnPrizeUntilNoDrawsLeft() {
        consent();
        signIn();
        MyRotaryActivity a = open();
        View circle = a.findViewById(R.id.iv_circle);
        List<String> units = Arrays.asList("金币", "提现券", "碎片");
        // Stop angles in degrees, indexed like units: coins 247.5, voucher 22.5, fragments 292.5.
        float[] stop = {247.5f, 22.5f, 292.5f};
        // Ten draws use up all ten chances that the screen showed at the start.
        for (int i = 0; i < 10; i++) {
            Dialog prize = draw(a);
            int type = units.indexOf(text(prize, R.id.dlg_unit));
            // The end angle of the animation on the circle is read by reflection. For example, an
            // end of 1327.5 gives 1327.5 % 360 = 247.5, a coin stop. At least 1080 means at least
            // three full turns.
            float end = ReflectionHelpers.getField(circle.getAnimation(), "mToDegrees");
            assertEquals(stop[type], end % 360, 0.01);
            assertTrue(end >= 1080);
            prize.dismiss();
        }
        assertEquals("剩余0次机会,每日更新", text(a, R.id.tv_times));
        // The animation from the tenth draw is kept and compared by identity, proving that the
        // refused click started no new spin.
        Animation last = circle.getAnimation();
        a.findViewById(R.id.iv_start_rotate).performClick();
        idle(1500);
        assertEquals("您当天抽奖次数已达上限", ShadowToast.getTextOfLatestToast());
        assertSame(last, circle.getAnimation());
    }
}
