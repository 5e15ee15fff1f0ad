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

import stub.backend.StubBackend;

/** Test helper: the stand-in backend on base_url's port, and waits for the app's network answers. */
public abstract class AppRun {

    private static StubBackend backend;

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
        ReflectionHelpers.setStaticField(Class.forName("base.util.ClickExtKt"), "lastAcceptedClick", 0L);
        ReflectionHelpers.setStaticField(ClickUtils.class, "sLastClickTime", 0L);
        ReflectionHelpers.setStaticField(FastClickUtils.class, "sLastTime", 0L);
    }

    /** Runs the main looper while the app's requests come back from the backend. */
    public static void idle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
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
