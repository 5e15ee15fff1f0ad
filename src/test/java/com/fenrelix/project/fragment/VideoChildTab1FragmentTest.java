/*
 * Checks the video tab (index 1): its list fills the tab, playing an item adds the time shown to
 * the stored daily total, hiding the tab pauses it, and a new day, including one that starts while
 * the tab is shown, resets the total to 0. The total and its date are read and set directly
 * through MMKVUtils.
 */
package com.fenrelix.project.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import base.util.MMKVUtils;

import com.example.zhuanzhuan.constant.EarnConstants;
import com.fenrelix.project.AppRun;
import com.fenrelix.project.MainActivity;
import com.fenrelix.project.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoChildTab1FragmentTest extends AppRun {
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 24 * 3600_000L;

    /**
     * Items are the strings the list shows, which carry a ▶ prefix once played and a ❚❚ prefix
     * once paused.
     */
    private static String item(ListView content, int position) {
        return (String) content.getAdapter().getItem(position);
    }

    // The content view fills the tab, the time shown adds to today's total, hidden pauses it.
    @Test
    public void videoTab() throws InterruptedException {
        MainActivity main = startMain().get();
        long before = System.currentTimeMillis();
        ListView content = (ListView) ((ViewGroup) showTab(main, 1).findViewById(R.id.cpu_video_container)).getChildAt(0);
        assertEquals("频道100 · 内容1", item(content, 0));
        // Clicking the first item starts it, and it gets the ▶ mark.
        content.performItemClick(content.getChildAt(0), 0, 0);
        assertEquals("▶ 频道100 · 内容1", item(content, 0));
        idle(1000);
        // idle moves the looper clock, and the sleep lets real time pass; the stored total is
        // compared with wall time, so both are needed for at least 600 ms to count.
        Thread.sleep(700);
        showTab(main, 0);
        long total = MMKVUtils.getLong(EarnConstants.TOTAL_XSP_SECONDS);
        // The total must be at least 600 ms but no more than the wall time since before.
        assertTrue(total + " ms", total >= 600 && total <= System.currentTimeMillis() - before);
        // Hiding the tab pauses the item.
        assertEquals("❚❚ 频道100 · 内容1", item(content, 0));
        showTab(main, 1);
        idle(1000);
        Thread.sleep(700);
        showTab(main, 0);
        // A second viewing adds at least another 600 ms.
        assertTrue(MMKVUtils.getLong(EarnConstants.TOTAL_XSP_SECONDS) >= total + 600);
    }

    // Rule: a new day starts the short-video time from 0, also when the day changes while the tab is shown.
    @Test
    public void newDayStartsFromZero() {
        signIn();
        MainActivity main = startMain().get();
        // Dates the stored 600000 ms a day back, so showing the tab must start the total from 0.
        MMKVUtils.setLong(EarnConstants.TOTAL_XSP_DATE, System.currentTimeMillis() - DAY);
        MMKVUtils.setLong(EarnConstants.TOTAL_XSP_SECONDS, 600_000);
        long before = System.currentTimeMillis();
        showTab(main, 1);
        idle(1000);
        View earn = showTab(main, 2);
        // The total cannot exceed the wall time since before, which shows the old 600000 was
        // dropped.
        assertTrue(MMKVUtils.getLong(EarnConstants.TOTAL_XSP_SECONDS) <= System.currentTimeMillis() - before);
        TextView done = taskRow(earn, "刷小视频").findViewById(R.id.earn_num);
        // A single digit of seconds is all that can have built up since the reset.
        assertTrue(done.getText().toString(), done.getText().toString().matches("[0-9]秒/5分钟"));
        showTab(main, 1);
        idle(1000);
        // The day moves back while the tab is shown, so on hiding the total is stored as 0 rather
        // than added to.
        MMKVUtils.setLong(EarnConstants.TOTAL_XSP_DATE, System.currentTimeMillis() - DAY);
        showTab(main, 0);
        assertEquals(0, MMKVUtils.getLong(EarnConstants.TOTAL_XSP_SECONDS));
    }
}
