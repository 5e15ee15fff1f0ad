package com.fenrelix.project.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenrelix.project.AppRun;
import com.fenrelix.project.MainActivity;
import com.fenrelix.project.R;
import com.fenrelix.project.model.SaveLoginEvent;
import com.fenrelix.project.util.ProjectDataSourceUtil;
import com.fenrelix.project.util.UserUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WxLoginActivityTest extends AppRun {

    private final ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class);

    @After
    public void close() {
        home.destroy();
    }

    private SaveLoginEvent posted;

    @Subscribe
    public void onEvent(SaveLoginEvent event) {
        posted = event;
    }

    // Job 3: sign-in from home's dialog stores token and user, posts SaveLoginEvent(1), closes; home then shows the account.
    @Test
    public void signsInThroughBackend() {
        MainActivity main = home.setup().get();
        idle();
        assertFalse(UserUtil.INSTANCE.checkLogin());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WxLoginActivity.class.getName(), opened.getComponent().getClassName());
        dialogWith(R.id.top_btn_iv).findViewById(R.id.top_btn_iv).performClick();
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EventBus.getDefault().register(this);
        login.findViewById(R.id.wx_login_btn).performClick();
        idle();
        EventBus.getDefault().unregister(this);
        assertTrue(login.isFinishing() && posted.status == 1);
        assertTrue(UserUtil.isLogin() && UserUtil.INSTANCE.checkLogin());
        assertEquals(ProjectDataSourceUtil.getUserToken(), ProjectDataSourceUtil.getUserModel().token);
        assertFalse(ProjectDataSourceUtil.getUserModel().appUserId.isEmpty());
        assertEquals("提现", ((TextView) main.findViewById(R.id.today_step_to_cash)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.home_top_jb_tv)).getText().toString().endsWith("元"));
    }
}
