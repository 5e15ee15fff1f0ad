/*
 * Starts the main screen signed out, checks that it starts WxLoginActivity, and taps the home
 * dialog's top button. The sign-in is then finished through signIn with the intent that tap
 * started. The test class registers itself with EventBus to catch the SaveLoginEvent, then checks
 * the stored token and user and the home texts.
 */
package com.fenrelix.project.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenrelix.project.AppRun;
import com.fenrelix.project.MainActivity;
import com.fenrelix.project.R;
import com.fenrelix.project.model.SaveLoginEvent;
import com.fenrelix.project.util.ProjectDataSourceUtil;
import com.fenrelix.project.util.UserUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WxLoginActivityTest extends AppRun {

    private SaveLoginEvent posted;

    @Subscribe
    public void onEvent(SaveLoginEvent event) {
        posted = event;
    }

    // Sign-in from home's dialog stores token and user, posts SaveLoginEvent(1), closes; home then shows the account.
    @Test
    public void signsInThroughBackend() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertFalse(UserUtil.INSTANCE.checkLogin());
        assertEquals(WxLoginActivity.class.getName(), nextStarted());
        dialogWith(R.id.top_btn_iv).findViewById(R.id.top_btn_iv).performClick();
        // Registering after the dialog tap means only events from the sign-in below are caught.
        EventBus.getDefault().register(this);
        signIn(shadowOf(main).getNextStartedActivity());
        assertEquals(1, posted.status);
        assertTrue(UserUtil.isLogin() && UserUtil.INSTANCE.checkLogin());
        // The stored token and the user model's token must be the same value.
        assertEquals(ProjectDataSourceUtil.getUserToken(), ProjectDataSourceUtil.getUserModel().token);
        assertFalse(ProjectDataSourceUtil.getUserModel().appUserId.isEmpty());
        assertEquals("提现", text(main, R.id.today_step_to_cash));
        assertTrue(text(main, R.id.home_top_jb_tv).endsWith("元"));
    }
}
