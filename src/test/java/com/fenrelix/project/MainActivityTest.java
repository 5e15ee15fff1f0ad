/*
 * Drives MainActivity under Robolectric. The first test shows the terms dialog gating start-up
 * work. Cancel leaves consent unset, registers no install receiver, produces no push logs and
 * installs no crash handler. OK stores consent, registers one receiver, initialises the ad holder
 * and installs CrashHandler. A later onCreate repeats that work, and a later launch shows no terms
 * dialog. The second test checks that the four tabs are fragments shown and hidden in one
 * container, and that RefreshUIEvent code 2 switches between them.
 */
package com.fenrelix.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.example.gromore.GMAdManagerHolder;
import com.fenrelix.project.fragment.EarnFragment;
import com.fenrelix.project.fragment.HomeFragment;
import com.fenrelix.project.fragment.HomeFragment1;
import com.fenrelix.project.fragment.MineFragment;
import com.fenrelix.project.fragment.VideoChildTab1Fragment;
import com.fenrelix.project.manager.PackageInstalledReceiver;
import com.fenrelix.project.model.MainEventBean;
import com.fenrelix.project.model.RefreshUIEvent;
import com.fenrelix.project.util.ProjectDataSourceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppRun {

    private final Application app = RuntimeEnvironment.getApplication();

    // Cancel on the terms leaves the SDKs off; OK stores consent and starts them; a later start starts them in onCreate.
    @Test
    public void termsGateTheSdks() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Cleared so the assertions can tell whether the app installed CrashHandler itself.
        Thread.setDefaultUncaughtExceptionHandler(null);
        try {
            start();
            tapIn(R.id.tv_cancel, R.id.tv_cancel);
            // Cancel must leave consent unset and register no PackageInstalledReceiver.
            assertTrue(!ProjectDataSourceUtil.isUserRead() && installReceivers() == 0);
            assertTrue(ShadowLog.getLogsForTag("JPushInterface").isEmpty());
            assertNull(Thread.getDefaultUncaughtExceptionHandler());

            start();
            tapIn(R.id.tv_ok, R.id.tv_ok);
            assertTrue(ProjectDataSourceUtil.isUserRead() && installReceivers() == 1);
            // Push start-up is detected only through its log tag.
            assertTrue(GMAdManagerHolder.isInit() && !ShadowLog.getLogsForTag("JPushInterface").isEmpty());
            assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

            Thread.setDefaultUncaughtExceptionHandler(null);
            // With consent now stored, onCreate registers a second receiver next to the one from
            // the OK tap and installs the singleton again.
            app.onCreate();
            assertEquals(2, installReceivers());
            assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
            start();
            // Consent is already stored, so a fresh launch shows no terms dialog.
            assertNull(dialogWith(R.id.tv_ok));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    // Four tabs by show/hide, HomeFragment only with a step counter, RefreshUIEvent(2, tab) switches.
    @Test
    public void tabsShowAndHide() {
        // Started before any step counter exists, so tab 0 must be HomeFragment1.
        assertTrue(tab(start(), 0) instanceof HomeFragment1);
        // Added before the next launch, so that activity picks HomeFragment for tab 0.
        addStepCounter();
        MainActivity main = start();
        // Lets the step service binding and any requests finish before the tabs are inspected.
        idle();
        shown(main, 0, HomeFragment.class);
        main.findViewById(R.id.main_tab_video).performClick();
        shown(main, 1, VideoChildTab1Fragment.class);
        main.findViewById(R.id.main_tab_earn).performClick();
        shown(main, 2, EarnFragment.class);
        main.findViewById(R.id.main_tab_mine).performClick();
        shown(main, 3, MineFragment.class);
        // Code 2 with a tab index must switch tabs without a tap; index 0 leads back to home.
        EventBus.getDefault().post(new RefreshUIEvent(2, new MainEventBean(0)));
        shown(main, 0, HomeFragment.class);
        EventBus.getDefault().post(new RefreshUIEvent(2, new MainEventBean(2)));
        shown(main, 2, EarnFragment.class);
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The expected tab must hold a fragment of the given type and be the only created tab that is
     * not hidden.
     */
    private static void shown(MainActivity main, int index, Class<?> type) {
        assertTrue(type.isInstance(tab(main, index)));
        for (int i = 0; i < 4; i++) {
            // Null is allowed because a tab's fragment is only created the first time it is shown.
            assertTrue(tab(main, i) == null || tab(main, i).isHidden() == (i != index));
        }
    }

    /**
     * Counts registrations of PackageInstalledReceiver, so a double registration is seen as 2.
     */
    private long installReceivers() {
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof PackageInstalledReceiver).count();
    }
}
