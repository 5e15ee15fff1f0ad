package base.extra;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * App-wide short toast. {@link #init(Application)} once at start; {@link #toast(String)} may be
 * called from any thread and shows on the main thread.
 */
public class Toaster {

    private static Application sApp;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void init(Application app) {
        sApp = app;
    }

    public static void toast(final String text) {
        if (sApp == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(sApp, text, Toast.LENGTH_SHORT).show();
        } else {
            sHandler.post(() -> Toast.makeText(sApp, text, Toast.LENGTH_SHORT).show());
        }
    }
}
