/*
 * Opens the earn tab signed in and taps the "阅读推荐资讯" task. It builds TaskRecommondNewsActivity
 * from the intent that started, then compares the beginning of all texts in its window.
 */
package com.fenrelix.project.ui.task;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenrelix.project.AppRun;
import com.fenrelix.project.MainActivity;
import com.fenrelix.project.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRecommondNewsActivityTest extends AppRun {

    // Opened from the earn tab with its task, the screen shows 推荐, the task's tip and progress, and news tabs.
    @Test
    public void opensFromEarnTab() {
        signIn();
        MainActivity main = startMain().get();
        taskRow(showTab(main, 2), "阅读推荐资讯").findViewById(R.id.open_tv).performClick();
        TaskRecommondNewsActivity news = Robolectric.buildActivity(TaskRecommondNewsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        // startsWith is used, so anything after the first news item does not affect the result.
        assertTrue(texts(news.getWindow().getDecorView())
                .startsWith("<\n推荐\n阅读推荐资讯\n推荐\n热点\n娱乐\n科技\n已完成 0/3\n频道1 · 内容1\n"));
    }
}
