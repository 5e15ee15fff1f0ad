package com.fenrelix.project.fragment;

import static com.fenrelix.project.fragment.EarnFragmentTest.row;
import static com.fenrelix.project.fragment.EarnFragmentTest.startApp;
import static com.fenrelix.project.fragment.EarnFragmentTest.tab;
import static com.fenrelix.project.fragment.EarnFragmentTest.pass;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class VideoChildTab1FragmentTest extends AppRun {
    private static final long DAY = 24 * 3600_000L;

    // The app's statics as in a fresh process (Robolectric keeps them between tests but restarts the clock).
    @Before
    public void freshStatics() throws Exception {
        EarnConstants.TASK_XSP_STATUS = 0;
    }

    private static String item(ListView content, int position) {
        return (String) content.getAdapter().getItem(position);
    }

    // Job 9: the content view fills the tab, the time shown adds to today's total, hidden pauses it.
    @Test
    public void videoTab() throws InterruptedException {
        MainActivity main = startApp(false).get();
        long before = System.currentTimeMillis();
        ListView content = (ListView) ((ViewGroup) tab(main, 1).findViewById(R.id.cpu_video_container)).getChildAt(0);
        assertEquals("频道100 · 内容1", item(content, 0));
        content.performItemClick(content.getChildAt(0), 0, 0);
        assertEquals("▶ 频道100 · 内容1", item(content, 0));
        pass(1000);
        Thread.sleep(700); // the app times the tab with the real clock
        tab(main, 0);
        long total = MMKVUtils.getLong(EarnConstants.TOTAL_XSP_SECONDS);
        assertTrue(total + " ms", total >= 600 && total <= System.currentTimeMillis() - before);
        assertEquals("❚❚ 频道100 · 内容1", item(content, 0));
        tab(main, 1);
        pass(1000);
        Thread.sleep(700);
        tab(main, 0);
        assertTrue(MMKVUtils.getLong(EarnConstants.TOTAL_XSP_SECONDS) >= total + 600);
    }

    // Rule: a new day starts the short-video time from 0, also when the day changes while the tab is shown.
    @Test
    public void newDayStartsFromZero() {
        MainActivity main = startApp(true).get();
        MMKVUtils.setLong(EarnConstants.TOTAL_XSP_DATE, System.currentTimeMillis() - DAY);
        MMKVUtils.setLong(EarnConstants.TOTAL_XSP_SECONDS, 600_000);
        long before = System.currentTimeMillis();
        tab(main, 1);
        pass(1000);
        View earn = tab(main, 2);
        assertTrue(MMKVUtils.getLong(EarnConstants.TOTAL_XSP_SECONDS) <= System.currentTimeMillis() - before);
        TextView done = row(earn, "刷小视频").findViewById(R.id.earn_num);
        assertTrue(done.getText().toString(), done.getText().toString().matches("[0-9]秒/5分钟"));
        tab(main, 1);
        pass(1000);
        MMKVUtils.setLong(EarnConstants.TOTAL_XSP_DATE, System.currentTimeMillis() - DAY);
        tab(main, 0);
        assertEquals(0, MMKVUtils.getLong(EarnConstants.TOTAL_XSP_SECONDS));
    }
}
