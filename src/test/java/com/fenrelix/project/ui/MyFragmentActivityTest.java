/*
 * Opens MyFragmentActivity with no fragment records and again after passAllLevels. It checks the
 * empty state, the record row, progress against phonePatchRate, the model toggle, and the tab that
 * the exchange-failure button asks for. The second test holds backend replies with a latch, so
 * that exchange is tapped before the settings arrive.
 */
package com.fenrelix.project.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrelix.project.AppRun;
import com.fenrelix.project.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentActivityTest extends AppRun {

    private static MyFragmentActivity open() {
        MyFragmentActivity a = Robolectric.buildActivity(MyFragmentActivity.class).setup().get();
        idle(100);
        return a;
    }

    @Test // Empty list shows the empty image; records, progress to phonePatchRate, model toggle, exchange -> earn tab
    public void fragments() {
        // The tab list is taken before anything is tapped; tabs.get(0) at the end reads the tab
        // the failure dialog's button asked for.
        List<Integer> tabs = tabsAsked();
        consent();
        signIn();
        MyFragmentActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.none_content_iv).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.data_ll).getVisibility());
        assertEquals("0%", text(a, R.id.tv3));

        passAllLevels();
        // A new instance is opened because the first one loaded its data before passAllLevels
        // created any records.
        a = open();
        assertEquals(View.GONE, a.findViewById(R.id.none_content_iv).getVisibility());
        RecyclerView list = a.findViewById(R.id.rlv);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("任务奖励", text(list.getChildAt(0), R.id.name));
        assertEquals("+20", text(list.getChildAt(0), R.id.cash));
        // 20 fragments against phonePatchRate 1000 show as "20" and "/1000". 20 / 1000 is 2%,
        // shown as "2%" and as progress 2.
        assertEquals("20/1000", text(a, R.id.tv1) + text(a, R.id.tv2));
        assertEquals("2%", text(a, R.id.tv3));
        assertEquals(2, ((ProgressBar) a.findViewById(R.id.h_progress)).getProgress());

        tap(a.findViewById(R.id.change_tv));
        assertEquals("华为 P50 Pro", text(a, R.id.mobile_name));
        tap(a.findViewById(R.id.change_tv));
        assertEquals("iphone 14 Pro Max", text(a, R.id.mobile_name));
        Dialog exchange = tap(a.findViewById(R.id.exchange_tv));
        assertEquals("兑换手机失败", text(exchange, R.id.title));
        exchange.findViewById(R.id.btn).performClick();
        assertEquals(2, (int) tabs.get(0));
    }

    @Test // exchange tapped before the global settings have come: nothing happens yet
    public void exchangeBeforeSettings() {
        signIn();
        // The latch is released only after the click, so exchange_tv is pressed while the settings
        // request is still held.
        CountDownLatch slow = holdRequests();
        MyFragmentActivity a = Robolectric.buildActivity(MyFragmentActivity.class).setup().get();
        a.findViewById(R.id.exchange_tv).performClick();
        assertNull(dialogWith(R.id.title));
        // Releasing the latch and idling lets the held requests finish before the test ends.
        slow.countDown();
        idle();
    }
}
