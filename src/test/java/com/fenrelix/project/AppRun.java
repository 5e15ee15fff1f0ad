package com.fenrelix.project;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.util.ClickUtils;
import base.util.FastClickUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.net.BindException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import stub.backend.StubBackend;

/** Test helper: the stand-in backend on base_url's port, and waits for the app's network answers. */
public abstract class AppRun {

    private static StubBackend backend;
    /** The io scheduler, watched by idle(): one thread, so the requests reach the backend in the order they are made. */
    private static final ThreadPoolExecutor IO = new ThreadPoolExecutor(1, 1, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<>());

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
     * and the screens of earlier tests would still hear this test's events.
     */
    @Before
    public void resetStatics() throws Exception {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(IO));
        ReflectionHelpers.setStaticField(Class.forName("base.util.ClickExtKt"), "lastAcceptedClick", 0L);
        ReflectionHelpers.setStaticField(ClickUtils.class, "sLastClickTime", 0L);
        ReflectionHelpers.setStaticField(FastClickUtils.class, "sLastTime", 0L);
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
