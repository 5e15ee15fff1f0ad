package com.fenrelix.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import base.http.HttpManager;
import base.util.ClickUtils;
import base.util.FastClickUtils;

import butterknife.internal.DebouncingOnClickListener;

import com.example.zhuanzhuan.constant.EarnConstants;
import com.fenrelix.project.manager.AppDelegateManager;
import com.fenrelix.project.manager.PackageInstalledReceiver;
import com.fenrelix.project.model.RefreshUIEvent;
import com.fenrelix.project.step.lib.TodayStepService;
import com.fenrelix.project.ui.WxLoginActivity;
import com.fenrelix.project.util.ProjectDataSourceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import stub.backend.StubBackend;

/** Test helper: the stand-in backend on base_url's port, waits for the app's network answers, and the steps tests share. */
public abstract class AppRun {
    private static final int[] TABS = {R.id.main_tab_home, R.id.main_tab_video, R.id.main_tab_earn, R.id.main_tab_mine};

    private static StubBackend backend;
    /** The io scheduler, watched by idle(): one thread, so the requests reach the backend in the order they are made. */
    private static final ThreadPoolExecutor IO = new ThreadPoolExecutor(1, 1, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<>());
    /** The last holdRequests(), let go before each test in case a failed one left it held. */
    private static CountDownLatch held = new CountDownLatch(0);

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend != null) {
            return;
        }
        try {
            backend = StubBackend.start(18080);
        } catch (Exception e) {
            // Another sandbox of this JVM (or the README's backend) already serves the port.
            if (!(e instanceof BindException) && !(e.getCause() instanceof BindException)) {
                throw e;
            }
        }
    }

    /**
     * Robolectric's clock starts again in each test, but the app's tap gates keep their last tap in statics;
     * the screens of earlier tests would still hear this test's events; other statics as in a fresh process.
     */
    @Before
    public void resetStatics() throws Exception {
        held.countDown();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        RxJavaPlugins.reset();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(IO));
        ReflectionHelpers.setStaticField(Class.forName("base.util.ClickExtKt"), "lastAcceptedClick", 0L);
        ReflectionHelpers.setStaticField(ClickUtils.class, "sLastClickTime", 0L);
        ReflectionHelpers.setStaticField(FastClickUtils.class, "sLastTime", 0L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        EarnConstants.TASK_XSP_STATUS = 0;
        PackageInstalledReceiver.adInstallPackageName = "";
        PackageInstalledReceiver.adInstallAppName = "";
    }

    /** Runs the main looper until the app's requests (on the io scheduler) have come back and been handled. */
    public static void idle() {
        long end = System.currentTimeMillis() + 10_000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = IO.getActiveCount() > 0 || !IO.getQueue().isEmpty() ? 0 : quiet + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds the app's requests from now on (a slow network) until the latch is counted down; idle() only after that. */
    public static CountDownLatch holdRequests() {
        CountDownLatch slow = new CountDownLatch(1);
        held = slow;
        IO.execute(() -> {
            try {
                slow.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        return slow;
    }

    /** Lets ms of the main looper's clock pass, then idle(). */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        idle();
    }

    /** As OK on the start's terms: consent stored and the SDKs started. */
    public static void consent() {
        ProjectDataSourceUtil.saveUserRead();
        AppDelegateManager.INSTANCE.initThirdInMainProcess(RuntimeEnvironment.getApplication());
    }

    /** Signs in as a fresh user through the sign-in screen's button. */
    public static void signIn() {
        signIn(new Intent(RuntimeEnvironment.getApplication(), WxLoginActivity.class));
    }

    /** Signs in through the sign-in screen this intent opens, which then closes. */
    public static void signIn(Intent login) {
        assertEquals(WxLoginActivity.class.getName(), login.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(WxLoginActivity.class, login).setup().get();
        screen.findViewById(R.id.wx_login_btn).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    /** Gives the device a step counter, starts TodayStepService and lets it bind; returns its binder. */
    public static TodayStepService.LcBinder addStepCounter() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        TodayStepService.LcBinder binder = (TodayStepService.LcBinder) Robolectric.buildService(TodayStepService.class)
                .create().startCommand(0, 1).get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TodayStepService.class), binder);
        return binder;
    }

    /** A reading of the device's step counter: steps since boot. */
    public static void readSteps(float steps) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)).setValues(new float[]{steps}).build());
        idle();
    }

    /** Starts the launcher activity and accepts its terms. */
    public static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        tapIn(R.id.tv_ok, R.id.tv_ok);
        return main;
    }

    /** The fragment of tab 0-3, or null before it was first shown. */
    public static Fragment tab(MainActivity main, int i) {
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
    }

    /** Taps the bottom tab and returns the view of the fragment it shows. */
    public static View showTab(MainActivity main, int tab) {
        main.findViewById(TABS[tab]).performClick();
        idle(500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getId() == R.id.main_container) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** The earn list's row of the task with this name. */
    public static View taskRow(View earn, String name) {
        RecyclerView list = earn.findViewById(R.id.rlv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row, R.id.earn_title).equals(name)) {
                return row;
            }
        }
        throw new AssertionError(name + " not in " + texts(list));
    }

    /** Clicks the view and lets 100 ms pass; returns the latest dialog. */
    public static Dialog tap(View view) {
        view.performClick();
        idle(100);
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the button of the open dialog holding a view of id holding. */
    public static void tapIn(int holding, int button) {
        dialogWith(holding).findViewById(button).performClick();
        idle();
    }

    /** The class name of the next started activity not yet looked at, or null. */
    public static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The tabs asked for by RefreshUIEvent from now on. */
    public static List<Integer> tabsAsked() {
        Tabs tabs = new Tabs();
        EventBus.getDefault().register(tabs);
        return tabs.asked;
    }

    public static final class Tabs {
        final List<Integer> asked = new ArrayList<>();

        @Subscribe
        public void onEvent(RefreshUIEvent event) {
            asked.add(event.bean.tab);
        }
    }

    /** Taps a home icon (then, when not 0, the button of that id in the dialog it opens); returns the reward dialog's text. */
    public static String claim(Activity home, int icon, int then) {
        home.findViewById(icon).performClick();
        idle();
        if (then != 0) {
            tapIn(then, then);
        }
        Dialog dialog = dialogWith(R.id.dlg_tv_2);
        dialog.dismiss();
        return text(dialog, R.id.dlg_tv_2);
    }

    /** The home rewards' coins≈yuan texts divide as doubles (a fresh user with the new-user reward's 10000 coins). */
    public static void assertHomeCoinTexts(Activity home) {
        assertEquals("10250金币≈1.025元", claim(home, R.id.home_float_icon_left_see_video, 0));
        assertEquals("10250≈1.03元", text(home, R.id.home_top_jb_tv));
        assertEquals("10600金币≈1.06元", claim(home, R.id.home_float_icon_left_withdraw_red_packet, 0));
        assertEquals("10700金币≈1.07元", claim(home, R.id.home_float_icon_right_question_mark, R.id.dlg_double_ll));
    }

    /** Plays the click-pass levels through the app's call; the last pays 20 phone fragments. */
    public static void passAllLevels() {
        for (int level = 1; level <= 7; level++) {
            assertEquals(200, HttpManager.getServiceApi().passComplete("0", level).blockingFirst().code);
        }
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The texts of the visible TextViews under a view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The open dialog holding a view of this id, or null. */
    public static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }
}
