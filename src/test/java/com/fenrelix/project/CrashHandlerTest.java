/*
 * Checks crash logging after start-up. With consent stored, the application's onCreate must
 * install a handler that writes an uncaught exception to a file under files/crash and then passes
 * it to the handler that was installed before. The test installs a recording handler first and
 * restores the original in finally.
 */
package com.fenrelix.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenrelix.project.util.ProjectDataSourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest extends AppRun {

    // After start-up an uncaught exception is written to files/crash and handed to the handler before it.
    @Test
    public void catchesUncaughtException() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // Installed before onCreate, so the app's handler sees this recorder as its predecessor.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        try {
            // Consent is stored first; MainActivityTest shows that without consent the default
            // handler is left unchanged.
            ProjectDataSourceUtil.saveUserRead();
            app.onCreate();
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("崩溃测试");
            }, "worker");
            worker.start();
            // join returns only after the thread has died, and so after its uncaught-exception
            // handling has run; the assertions can read the results directly.
            worker.join();
            assertEquals("崩溃测试", handedOn.get(0).getMessage());
            File[] logs = new File(app.getFilesDir(), "crash").listFiles();
            String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
            // The log must name the thread and include the exception's class and message.
            assertTrue(log.contains("thread: worker") && log.contains("IllegalStateException: 崩溃测试"));
        } finally {
            // Restored so that later tests in the same JVM do not run with the app's handler.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
